#!/usr/bin/env bash
# Installs and starts Firebird 3 (Debian packages) and (re)creates the
# restaurant database from db/schema.sql. Run as root; safe to run again.
#
#   db/setup-firebird.sh [--with-data] [DB_PATH]
#
# DB_PATH defaults to $RESTAURANT_DB or /var/lib/firebird/3.0/data/restaurant.fdb.
# --with-data also loads db/starter-data.sql. The database is dropped and
# created anew on every run. The app connects to 127.0.0.1:3050 as
# SYSDBA/masterkey with lc_ctype=WIN1254.
set -euo pipefail

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
WITH_DATA=0
DB_PATH="${RESTAURANT_DB:-/var/lib/firebird/3.0/data/restaurant.fdb}"
for arg in "$@"; do
    case "$arg" in
        --with-data) WITH_DATA=1 ;;
        -*) echo "unknown option: $arg" >&2; exit 2 ;;
        *) DB_PATH="$arg" ;;
    esac
done

PASSWORD=masterkey
SEC_DB=/var/lib/firebird/3.0/system/security3.fdb
export LC_ALL=C.UTF-8   # isql-fb drops non-ASCII bytes under the C locale

[ "$(id -u)" -eq 0 ] || { echo "run as root" >&2; exit 1; }

installed() {
    dpkg-query -W -f='${Status}' "$1" 2>/dev/null | grep -q 'install ok installed'
}

# 1. Packages (wait for an apt/dpkg run already going instead of starting a second one).
if ! installed firebird3.0-server || ! installed firebird3.0-utils; then
    for _ in $(seq 1 600); do
        pgrep -x apt-get >/dev/null || pgrep -x apt >/dev/null || pgrep -x dpkg >/dev/null || break
        sleep 1
    done
fi
if ! installed firebird3.0-server || ! installed firebird3.0-utils; then
    echo "firebird3.0-server shared/firebird/sysdba_password/first_install password $PASSWORD" \
        | debconf-set-selections
    export DEBIAN_FRONTEND=noninteractive
    apt_install() {
        apt-get -o DPkg::Lock::Timeout=600 install -y --no-install-recommends \
            firebird3.0-server firebird3.0-utils
    }
    apt_install || { apt-get -o DPkg::Lock::Timeout=600 update && apt_install; }
fi

# 2. Server on 127.0.0.1:3050 (no systemd here; the init script's exit code says nothing).
port_open() { (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null; }
start_server() {
    port_open && return 0
    /etc/init.d/firebird3.0 start >/dev/null || true
    for _ in $(seq 1 100); do
        port_open && return 0
        sleep 0.1
    done
    echo "Firebird did not start listening on 127.0.0.1:3050" >&2
    exit 1
}
start_server

# 3. SYSDBA password = masterkey (reset in the security database as Debian's postinst does).
login_ok() {
    fbsvcmgr 127.0.0.1:service_mgr -user SYSDBA -password "$PASSWORD" -info_server_version >/dev/null 2>&1
}
if ! login_ok; then
    /etc/init.d/firebird3.0 stop >/dev/null || true
    for _ in $(seq 1 100); do port_open || break; sleep 0.1; done
    echo "create or alter user SYSDBA password '$PASSWORD';" | isql-fb -q -b -user SYSDBA "$SEC_DB"
    chown -R firebird:firebird /var/lib/firebird/3.0 /tmp/firebird 2>/dev/null || true
    start_server
    login_ok || { echo "SYSDBA login with password $PASSWORD still fails" >&2; exit 1; }
fi
PWFILE=/etc/firebird/3.0/SYSDBA.password
if [ -f "$PWFILE" ] && ! grep -q "^ISC_PASSWORD=\"\?$PASSWORD\"\?\$" "$PWFILE"; then
    sed -i "s/^ *ISC_PASSWORD=.*/ISC_PASSWORD=\"$PASSWORD\"/" "$PWFILE"
fi

# 4. Database: drop the old one, create it, load the schema (and data).
isql() { isql-fb -q -b -ch UTF8 -user SYSDBA -password "$PASSWORD" "$@"; }
DB_DIR="$(dirname "$DB_PATH")"
if [ ! -d "$DB_DIR" ]; then
    mkdir -p "$DB_DIR"
    chown firebird:firebird "$DB_DIR"
fi
if [ -e "$DB_PATH" ]; then
    gfix -user SYSDBA -password "$PASSWORD" -shut full -force 0 "127.0.0.1:$DB_PATH" >/dev/null 2>&1 || true
    echo "DROP DATABASE;" | isql "127.0.0.1:$DB_PATH" >/dev/null 2>&1 || true
    rm -f "$DB_PATH"
fi
echo "CREATE DATABASE '127.0.0.1:$DB_PATH' USER 'SYSDBA' PASSWORD '$PASSWORD' DEFAULT CHARACTER SET WIN1254;" \
    | isql-fb -q -b
isql -i "$HERE/schema.sql" "127.0.0.1:$DB_PATH"
if [ "$WITH_DATA" -eq 1 ]; then
    isql -i "$HERE/starter-data.sql" "127.0.0.1:$DB_PATH"
fi

echo "$DB_PATH"
