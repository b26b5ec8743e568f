#!/usr/bin/env bash
# Android resources for the Maven build (called by maven-antrun in generate-sources):
# unpacks the AARs that maven-dependency copied, makes their aapt2-era resources readable by
# Debian's aapt, runs aapt to make R (the app's, every AAR's and com.melmerio.appsdk.api's) and
# target/resources.ap_ with the assets, puts the AARs' classes on the class paths and writes
# Robolectric's test_config.properties.
set -euo pipefail
base=$1 aar=$2 rdir=$3
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aar/x" "$rdir" "$target/classes" "$target/test-classes/com/android/tools"

res_args=() packages=(com.melmerio.appsdk.api)
for file in "$aar"/test/*.aar; do
    name=$(basename "$file" .aar)
    dir=$aar/x/$name
    if [ ! -d "$dir" ]; then
        unzip -q -o "$file" -d "$dir"
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' \
                -e 's#(<attr) (format="[^"]*" )?(name="android:[^"]*")#\1 \3#g' \
                -e 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
        fi
    fi
    if [ -f "$aar/main/$name.aar" ]; then
        out=$target/classes
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    else
        out=$target/test-classes
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
    -J "$rdir" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenvevex.restaurant_express_handle
PROPS
