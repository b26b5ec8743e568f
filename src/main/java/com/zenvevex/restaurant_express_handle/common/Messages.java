/*
 * Holds the app's user-facing text as public static String fields, each initialised with a Turkish
 * default so it can be read directly before any language data is loaded. setData parses a JSON
 * object and overwrites most of these fields, reading each one from a key spelled exactly like the
 * field. The fields are plain shared static state, so any caller reads whatever value was last
 * assigned. Text read before setData runs is the Turkish default. After a successful setData it is
 * the loaded value. A few fields, including the currency lists and the last five strings, are
 * never assigned by setData.
 */
package com.zenvevex.restaurant_express_handle.common;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is non-final and static, so a value assigned by setData or by any other code is seen
 * by every later reader across the app. Nothing here copies or snapshots the text.
 */
public class Messages {
    /**
     * currencyOptions and currencySymbols are parallel lists that must stay the same length and
     * order. Index 1 pairs "British Pound (£)" with "£", and index 2 pairs "ABD Dollar ($)" with
     * "$". Arrays.asList returns a fixed-size list, so set works but add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> currencyOptions = Arrays.asList("Türk Lirası (₺)", "British Pound (£)", "ABD Dollar ($)");
    public static List<String> currencySymbols = Arrays.asList("₺", "£", "$");
    /**
     * Starts equal to currencySymbols index 0. setData never reassigns it, so switching language
     * leaves the currency symbol as it was.
     */
    public static String CurrencySymbol="₺";
    /**
     * SelectCurrencyUnit is the first key setData reads. If the JSON is missing any key, this
     * field may already hold the new text while later fields keep their old values.
     */
    public static String SelectCurrencyUnit="Para Birimi Seçiniz";
    public static String IncorrectPassword="Şifre hatalı.";
    public static String Table="Masa";
    /**
     * Holds a lowercase sentence fragment rather than a full sentence. A replacement from a
     * language file has to read correctly in the same position wherever callers join it with other
     * text.
     */
    public static String TableUsedBy="tarafından kullanılmaktadır.";
    public static String Update ="Güncelle";
    public static String EnterPassword="Şifrenizi Giriniz";
    public static String AppName="Restaurant Express";
    public static String TableOrder="Masa Sipariş";
    public static String Settings="Ayarlar";
    public static String OpenOrders="Açık Siparişler";
    public static String NoRecordFound="Kayıt Bulunamadı";
    public static String Lock="Kilitle";
    public static String Exit ="Çıkış";
    public static String MainMenu="Ana Menü";
    public static String SentToPrint="Yazıcıya Gönderildi";
    public static String PrintingAdisyon="Adisyon yazdırılıyor";
    public static String Adisyon="Adisyon" ;
    /**
     * setData reads the key "Operetions" with this exact spelling. A language file that spells the
     * key any other way makes setData fail at this point.
     */
    public static String Operetions="İşlemler";
    public static String Send ="Gönder";
    public static String Back="Geri";
    public static String DbConnection="Veritabanı Bağlantısı";
    public static String LicensingOperations="Lisanslama işlemleri";
    public static String Parameters="Parametreler";
    public static String DemoUse ="Demo Kullanım";
    public static String LicensedUser="Lisanslı Kullanım";
    /**
     * The trailing " :" is part of the value itself. A language file replacing ServerIP or
     * ServerDB must supply its own separator if one is wanted.
     */
    public static String ServerIP="Server IP :";
    public static String ServerDB="Veriyolu :";
    /**
     * The field is named CompanyID but its default text labels a terminal identifier. setData
     * still loads it from the key "CompanyID".
     */
    public static String CompanyID ="Terminal ID";
    public static String CompanyName="İşletme Adı";
    public static String ContactName="İlgilenen Kişi";
    public static String ConnectionSettings="Bağlantı Ayarları";
    public static String Functions="Fonksiyonlar";
    public static String Total = "Toplam Tutar";
    public static String RegistrationForm = "Kayıt Formu";
    public static String WriteContactJob = "Göreviniz";
    public static String WriteContactPhone="İrtibat Telefonu";
    public static String WriteEmail = "Eposta Adresi";
    public static String NoConnectionAlert="İnternet bağlantınızı kontrol edin";
    /**
     * Loaded from the key "Discharge". Key names in the language file must follow the field names
     * here, not the meaning of the text.
     */
    public static String Discharge ="İndirim";
    public static String ConnectionProblem ="Bağlantı Sorunu";
    public static String SelectLang ="Dil Seçimi Yapınız";
    public static String WaitingOrders="Bekleme listesi";
    public static String Delete ="Sil";
    public static String All = "Hepsi";

    /**
     * These four time-unit words are loaded individually. MinuteM and SecondM default to the
     * abbreviations "dk" and "sn.", so the language file is expected to give short forms too.
     */
    public static String Day = "Gün";
    public static String Hours = "Saat";
    public static String MinuteM ="dk";
    public static String SecondM ="sn.";

    public static String Delay="Gecikme";
    /**
     * The five *Error strings are the registration-form validation messages. Each one pairs with a
     * label above: CompanyName, ContactName, WriteContactJob, WriteEmail and WriteContactPhone.
     */
    public static String CompanyNameError = "İşletme Adını Giriniz";
    public static String ContactNameError = "Adınızı Giriniz";
    public static String ContactJobError="İşletmedeki Pozisyonuzu Giriniz";
    public static String EmailError="E-posta Adresini Giriniz";
    public static String ContactPhoneError="İletişim numarası Giriniz";
    public static String NewRegisterRequired="Kayit işlemleri yenilemeniz gereklidir";
    public static String UnexpectedError ="Bilinmeyen hata oluştu";
    public static String CantSelectLang="Dil Seçimi Yapılamadı";
    public static String NoLangFile="Dil dosyası bulunamadı veya hasarlı";
    /**
     * IPRequired and IPExample both begin with a space. setData replaces the whole value, leading
     * space included, with whatever the JSON holds.
     */
    public static String IPRequired =" IP adresi girilmesi zorunludur";
    public static String IPExample =  " Örnek IP adresi = 192.168.1.2";
    public static String Welcome = "Hoşgeldiniz";
    public static String DBConnectionFailed = "Veriyolu bağlantısı başarısız";
    public static String RegistrationFailed = "Kayit işlemi başarısız";
    public static String CheckNetwork = "Lütfen internet bağlantınızı kontrol ediniz";
    public static String FillForm="Bilgilerinizi giriniz lütfen";
    public static String TableSelection="Masa Seçimi";
    public static String Floor = "Kat";
    public static String OrderNo ="Sipariş no";
    public static String NoProduct ="Ürün yok";
    public static String DontPause ="Bekletme";
    public static String Pause = "Beklet";
    public static String Order ="Sipariş";

    public static String WillDelete="Silinecek";
    public static String DBPathRequired="Veri Yolu boş olamaz.";
    /**
     * The four dialog button captions default to upper case. setData copies whatever casing the
     * language file provides.
     */
    public static String OK = "TAMAM";
    public static String Cancel = "İPTAL";
    public static String Yes = "EVET";
    public static String No = "HAYIR";
    public static String AppWillClose = "Uygulama sonlandırılacak";
    public static String CustomPathOpened = "Özel verı yolu ayarları ";
    public static String FailedToRegister = "Cihaz bilgileri kaydedilemedi";
    public static String GotoConnection = "Bağlantı ayarlarına gitmek ister misiniz?";
    public static String LicenceEnd="Lisans süreniz dolmuştur.";
    public static String NoFloorFound="Kat bulunamadı";
    public static String TableRefreshing="Hata oluştu sayfa yenileniyor";


    public static String Close="Kapat";
    /**
     * Loaded from the key "ZenvevexHeader". Its default equals AppName, but the two fields are set
     * independently.
     */
    public static String ZenvevexHeader="Restaurant Express";
    public static String ClosedSubPG="Alt ürün grubu kapatıldı";
    public static String OpenedSubPG="Alt ürün grubu açıldı";
    public static String ErrorOnTableSelection="Masa seçiminde hata oluştu";
    public static String SelectDifferentOne="Yeni bir seçim yapınız";
    public static String FailedToLoadOrder="Sipariş listesini alırken hata oluştu";
    public static String NoProductGroupFound="Ürün grubu bulunamadı";
    public static String AreYouSure = "Emin misin?";
    public static String NewOrdersWillBeDeleted="Yeni siparişler silinecek!";
    public static String SendingToPrinter="Yazıcıya gönderiliyor";
    public static String NoNewOrdersFound="Yeni sipariş bulunamadı";
    public static String MinStockWarning="Stok Minimum Stok Seviyesinin Altına Düştü";
    public static String Loading="Yükleniyor";

    /**
     * The default text is kept exactly as written. setData replaces it wholesale when the
     * "RestartApp" key is present.
     */
    public static String RestartApp="Bilinmayen hata! Uygulamayı baştan bailatınız";
    public static String ProductNotes = "Ürün Seçenekleri";
    public static String GeneralProductNotes = "Genel Seçenekleri";
    public static String Quantity = "Miktar";
    public static String UnitPrice = "Bririm Fiyatı";
    public static String Add="Ekle";
    public static String WriteNote ="Not Yaz" ;
    public static String NoNoteFound="Ürün notu bulunamadı";
    /**
     * Only message text is stored here. Comparing a unit price with the original price happens
     * elsewhere, not in this class.
     */
    public static String PriceCannotBeLowerThanOriginalPrice="Birim fiyatı orjinal birim fiyatından düşük olamaz";
    public static String CannotBeZero="Sıfır olamaz";
    public static String NoteAlreadyAdded="Not önceden eklendi";
    public static String PrintedAddition="Adisyon yazıcıya gönderildi";
    public static String TableChange="Masa Değiştir";
    public static String TableMerge = "Masa Birleştir";
    public static String Failed = "Başarısız";
    /**
     * This field and ThereIsOrderOnSelectedTable further down are opposite messages loaded from
     * separate keys. The language file must define both.
     */
    public  static String  ThereIsNoOrderOnSelectedTable="Masaya ait sipariş yok";
    public static String WouldLikeContinue="Devam etmek istermisiniz?";
    public static String Success="İşlem başarılı.";
    public static String GoingTable="Masa seçimine yönlendiriliyor";
    public static String Continue="DEVAM ET";
    public static String FoundUnSavedOrders="Kaydedilmemiş yeni ürünler bulundu";
    public static String DoYouWantFullOrderSend="Yeni ürünleride göndermek istermisiniz?";
    public static String OnlyThis = "Sadece Bu Sipariş";
    public static String NotAllowedToCancelAfterPrint="Yazdırma işleminden sonra iptal etme yetkiniz yok!";
    public static String WillDeleteOnlyNewOrders = "Sadece yeni siparişler silinecek";
    public static String CancelingOrder="Sipariş iptal ediliyor";
    public static String OrdersWillBeCanceled="Bütün Siparişler iptal edilecek";
    public static String Cancelled="İptal edildi";
    /**
     * WillCancel, Operation, And, Merged and WillBeMerged default to lowercase fragments, as in
     * "ve" for "and". They hold pieces of sentences, not whole messages, so translations must stay
     * short joinable fragments.
     */
    public static String WillCancel="iptal edilecek";
    public static String Operation="işlemine";
    public static String And="ve";
    public static String Merged="birleştirildi";
    public static String WillBeMerged="birleştirilecek";
    public static String ThereIsOrderOnSelectedTable="Masaya ait sipariş var";
    public static String CantSelectSameTable="Aynı masa seçilemez";
    public static String NoOpenOrderFound="Açık sipariş bulunmadı";
    public static String Open ="Aç";
    public static  String PassedTime ="Geçen süre";
    public  static String WaitingOrderCount ="Bekleyen Sipariş Sayısı";
    public static String User="Kullanıcı";
    public static  String  AllWaitListSent ="Bütün bekleyen siparişler gönderildi";
    public static String FailedToUpdate="Güncelleme başarısız";
    public static String RemainingDays="Kalan gün sayısı";
    public  static String LicenceOperationSuccess="Lisans güncelleme işlemi başarılı";
    public  static String Licenced="Lisanslı cihaz";
    /**
     * The parentheses are part of the stored value for both OpenOrderView and CloseOrderView, and
     * a language file must include them if they should appear.
     */
    public static String OpenOrderView="(Sipariş Listesini Aç)";
    public static String CloseOrderView="(Sipariş Listesini Kapat)";
    public static String AddDot="Nokta(.) Koy";
    public static String NotFoundAnyLanguage="Dil dosyası bulunamadı Türkçe devam edilsin mi?";
    public static String NotFoundDataSelectDifferent = "Dil verisi bulunamadı yeni bir dil seç";
    public static String Save = "Kaydet";
    public static String TableColumnNumber="Yanyana gösterilecek masa sayısı";
    public static String ProductColumnNumber="Yanyana gösterilecek ürün sayısı";
    public static String SelectedLang="Seçili Dil";
    public static String SendLog="Log Gönder";
    /**
     * CantBeLessThan1 and BiggerThan15 put the limits 1 and 15 inside the text. Changing the
     * allowed range elsewhere does not change these messages, and a translation has to repeat the
     * same numbers.
     */
    public static String CantBeLessThan1="1 den az olamaz";
    public static String Or ="veya";
    public static String BiggerThan15="15 den büyük olamaz";
    public static String Saving="Kaydediliyor";
    /**
     * The double space between the two words is part of the default value and is shown as is.
     */
    public static String PleaseWait="Lütfen  bekleyiniz";
    public static String SentLog="Log gönderildi";
    public static String LogsDeleted="Loglar silindi";
    public static String GotoRegister="Yeni kayıt oluşturmak istediğinizden eminmisiniz? ";
    /**
     * Built by joining string literals with "\n" line breaks and a blank line before the closing
     * question. A language file keeps the line breaks only if the JSON value contains \n escapes,
     * which JSONObject decodes back into newlines.
     */
    public static String TimeError="Sistem saati hatalı olabilir. Son sipariş tarihi sistem tarihinden eski. Bu normal bir durum değil!\n" +
            "Lütfen sistem saatini kontrol edin.\n"+
            " Eğer sistem saatinin doğru olduğuna emin iseniz sipariş almaya devam edebilirsiniz.\n\n"+
            " Sipariş almaya devam edilsin mi?";
    /**
     * UseAndroidPrinter through DBPortRequired are the last defaults. Of these, JoinOrderList,
     * PortNo and DBPortRequired are never read by setData, so they always keep the values written
     * here.
     */
    public static String AppVersion="Uygulama Sürümü";
    public  static String UseAndroidPrinter = "Android Yazıcısını Kullan";
    public  static String Location = "Lokasyon";
    public  static String Employee = "Görevli";
    public  static String ShortTotal = "Toplam";
    public  static String GeneralTotal = "Genel Toplam";
    public  static String PrinterPaperNotEnough = "Yazdırmak için yeterli kağıt bulunmuyor";
    public  static String PrinterTooHot = "Yazıcı çok ısındı";
    public  static String PrinterCoverOpen = "Yazıcı kapağı açık";
    public  static String PrinterUnexpected = "Yazıcı şuan kullanılamıyor";
    public  static String JoinOrderList = "Sipariş Listesini Birleştir";
    /**
     * The trailing " : " is part of the label text, as with ServerIP. setData does not load this
     * field, so it stays in Turkish after any language change.
     */
    public  static String PortNo = "Port No : ";
    public  static String DBPortRequired = "Port No boş olamaz.";
    /**
     * LogOpen and LogClosed are not assigned in setData. Their text stays the same whatever
     * language file is loaded.
     */
    public static String LogOpen = "Loglar Açık";
    public static String LogClosed = "Loglar Kapalı";


    /**
     * Parses data as a JSON object and assigns every loaded field in the order written, one
     * getString per field. It returns true only if every listed key was found. getString throws
     * JSONException for a missing key, which ends the assignments at that point. Fields assigned
     * before the failing key keep their new values and all later fields keep their old ones, so a
     * false result can leave a mix of two languages. Keys in the JSON that match no assignment are
     * ignored.
     */
    public static boolean setData(String data) {
        try {
            // A malformed JSON text makes this constructor throw JSONException before any field is
            // touched. In that case false is returned with every string unchanged.
            JSONObject obj = new JSONObject(data);

            // The order of these assignments decides what a partial failure leaves behind. For
            // example, if "Table" is the only missing key, SelectCurrencyUnit and
            // IncorrectPassword change and every field from Table on keeps its previous text.
            SelectCurrencyUnit =  obj.getString("SelectCurrencyUnit");
            IncorrectPassword = obj.getString("IncorrectPassword");
            Table=obj.getString("Table");
            TableUsedBy=obj.getString("TableUsedBy");
            Update = obj.getString("Update");
            EnterPassword=obj.getString("EnterPassword");
            AppName=obj.getString("AppName");
            TableOrder = obj.getString("TableOrder");
            Settings=obj.getString("Settings");
            OpenOrders= obj.getString("OpenOrders");
            NoRecordFound= obj.getString("NoRecordFound");
            Lock = obj.getString("Lock");
            Exit =obj.getString("Exit");
            MainMenu = obj.getString("MainMenu");
            SentToPrint = obj.getString("SentToPrint");
            PrintingAdisyon = obj.getString("PrintingAdisyon");
            Adisyon = obj.getString("Adisyon");
            Operetions = obj.getString("Operetions");
            Send = obj.getString("Send");
            Back =obj.getString("Back");
            DbConnection = obj.getString("DbConnection");
            LicensingOperations = obj.getString("LicensingOperations");
            Parameters = obj.getString("Parameters");
            DemoUse  = obj.getString("DemoUse");
            LicensedUser =obj.getString("LicensedUser");
            ServerIP =obj.getString("ServerIP");
            ServerDB =obj.getString("ServerDB");
            CompanyID  =obj.getString("CompanyID");
            CompanyName = obj.getString("CompanyName");
            ContactName = obj.getString("ContactName");
            ConnectionSettings = obj.getString("ConnectionSettings");
            Functions =obj.getString("Functions");
            Total = obj.getString("Total");
            RegistrationForm = obj.getString("RegistrationForm");
            WriteContactJob = obj.getString("WriteContactJob");
            WriteContactPhone =obj.getString("WriteContactPhone");
            WriteEmail = obj.getString("WriteEmail");
            NoConnectionAlert =obj.getString("NoConnectionAlert");
            Discharge =obj.getString("Discharge");
            ConnectionProblem =obj.getString("ConnectionProblem");
            SelectLang =obj.getString("SelectLang");
            WaitingOrders =obj.getString("WaitingOrders");
            Delete =obj.getString("Delete");
            All =obj.getString("All");
            // Day, Hours, MinuteM and SecondM are read one after another. A missing "Hours" leaves
            // Day updated but the three shorter unit labels unchanged.
            Day = obj.getString("Day");
            Hours = obj.getString("Hours");
            MinuteM =obj.getString("MinuteM");
            SecondM =obj.getString("SecondM");
            Delay =obj.getString("Delay");
            CompanyNameError = obj.getString("CompanyNameError");
            ContactNameError = obj.getString("ContactNameError");
            ContactJobError = obj.getString("ContactJobError");
            EmailError =obj.getString("EmailError");
            ContactPhoneError =obj.getString("ContactPhoneError");
            NewRegisterRequired =obj.getString("NewRegisterRequired");
            UnexpectedError = obj.getString("UnexpectedError");
            CantSelectLang =obj.getString("CantSelectLang");
            NoLangFile =obj.getString("NoLangFile");
            IPRequired =obj.getString("IPRequired");
            IPExample = obj.getString("IPExample");
            Welcome = obj.getString("Welcome");
            DBConnectionFailed = obj.getString("DBConnectionFailed");
            RegistrationFailed = obj.getString("RegistrationFailed")  ;
            CheckNetwork = obj.getString("CheckNetwork");
            FillForm=obj.getString("FillForm");
            TableSelection=obj.getString("TableSelection");
            Floor =obj.getString("Floor");
            OrderNo =obj.getString("OrderNo");
            NoProduct = obj.getString("NoProduct");
            DontPause =obj.getString("DontPause");
            Pause = obj.getString("Pause");
            Order = obj.getString("Order");
            WillDelete=obj.getString("WillDelete");
            DBPathRequired=obj.getString("DBPathRequired");
            // OK, Cancel, Yes and No are the dialog button captions. They are loaded only if every
            // key above them was present.
            OK = obj.getString("OK");
            Cancel = obj.getString("Cancel");
            Yes = obj.getString("Yes");
            No = obj.getString("No");
            AppWillClose = obj.getString("AppWillClose");
            CustomPathOpened = obj.getString("CustomPathOpened");
            FailedToRegister = obj.getString("FailedToRegister");
            GotoConnection = obj.getString("GotoConnection");
            LicenceEnd=obj.getString("LicenceEnd");
            NoFloorFound=obj.getString("NoFloorFound");
            TableRefreshing=obj.getString("TableRefreshing");
            Close=obj.getString("Close");
            ZenvevexHeader=obj.getString("ZenvevexHeader");
            ClosedSubPG=obj.getString("ClosedSubPG");
            OpenedSubPG=obj.getString("OpenedSubPG");
            ErrorOnTableSelection=obj.getString("ErrorOnTableSelection");
            SelectDifferentOne=obj.getString("SelectDifferentOne");
            FailedToLoadOrder=obj.getString("FailedToLoadOrder");
            NoProductGroupFound=obj.getString("NoProductGroupFound");
            AreYouSure = obj.getString("AreYouSure");
            NewOrdersWillBeDeleted=obj.getString("NewOrdersWillBeDeleted");
            SendingToPrinter=obj.getString("SendingToPrinter");
            NoNewOrdersFound=obj.getString("NoNewOrdersFound");
            MinStockWarning =obj.getString("MinStockWarning");
            Loading =obj.getString("Loading");

            // From here on, each key depends on all earlier keys being present. A language file
            // missing any earlier key never reaches these assignments.
            RestartApp = obj.getString("RestartApp");
            ProductNotes = obj.getString("ProductNotes");
            GeneralProductNotes=obj.getString("GeneralProductNotes");
            Quantity=obj.getString("Quantity");
            UnitPrice=obj.getString("UnitPrice");
            Add =obj.getString("Add");
            WriteNote =obj.getString("WriteNote");
            NoNoteFound=obj.getString("NoNoteFound");
            PriceCannotBeLowerThanOriginalPrice=obj.getString("PriceCannotBeLowerThanOriginalPrice");
            CannotBeZero=obj.getString("CannotBeZero");
            NoteAlreadyAdded=obj.getString("NoteAlreadyAdded");
            PrintedAddition=obj.getString("PrintedAddition");
            TableChange=obj.getString("TableChange");
            TableMerge =obj.getString("TableMerge");
            Failed =obj.getString("Failed");
            ThereIsNoOrderOnSelectedTable=obj.getString("ThereIsNoOrderOnSelectedTable");
            WouldLikeContinue=obj.getString("WouldLikeContinue");
            Success=obj.getString("Success");
            GoingTable =obj.getString("GoingTable");
            Continue=obj.getString("Continue");
            FoundUnSavedOrders=obj.getString("FoundUnSavedOrders");
            DoYouWantFullOrderSend=obj.getString("DoYouWantFullOrderSend");
            OnlyThis =obj.getString("OnlyThis");
            NotAllowedToCancelAfterPrint=obj.getString("NotAllowedToCancelAfterPrint");
            WillDeleteOnlyNewOrders =obj.getString("WillDeleteOnlyNewOrders");
            CancelingOrder=obj.getString("CancelingOrder");
            OrdersWillBeCanceled=obj.getString("OrdersWillBeCanceled");
            Cancelled=obj.getString("Cancelled");
            WillCancel=obj.getString("WillCancel");
            Operation=obj.getString("Operation");
            // A fragment like And is assigned independently of its neighbours. If "And" is
            // missing, Operation has already been replaced while Merged and WillBeMerged keep
            // their previous values.
            And=obj.getString("And");
            Merged =obj.getString("Merged");
            WillBeMerged =obj.getString("WillBeMerged");
            ThereIsOrderOnSelectedTable=obj.getString("ThereIsOrderOnSelectedTable");
            CantSelectSameTable=obj.getString("CantSelectSameTable");
            NoOpenOrderFound=obj.getString("NoOpenOrderFound");
            Open =obj.getString("Open");
            PassedTime =obj.getString("PassedTime");
            WaitingOrderCount =obj.getString("WaitingOrderCount");
            User=obj.getString("User");
            AllWaitListSent =obj.getString("AllWaitListSent");
            FailedToUpdate=obj.getString("FailedToUpdate");
            RemainingDays=obj.getString("RemainingDays");
            LicenceOperationSuccess=obj.getString("LicenceOperationSuccess");
            Licenced=obj.getString("Licenced");
            OpenOrderView=obj.getString("OpenOrderView");
            CloseOrderView=obj.getString("CloseOrderView");
            AddDot=obj.getString("AddDot");
            NotFoundAnyLanguage=obj.getString("NotFoundAnyLanguage");
            NotFoundDataSelectDifferent =obj.getString("NotFoundDataSelectDifferent");
            Save = obj.getString("Save");
            TableColumnNumber=obj.getString("TableColumnNumber");
            ProductColumnNumber=obj.getString("ProductColumnNumber");
            SelectedLang=obj.getString("SelectedLang");
            SendLog=obj.getString("SendLog");
            CantBeLessThan1=obj.getString("CantBeLessThan1");
            Or =obj.getString("Or");
            BiggerThan15=obj.getString("BiggerThan15");
            Saving=obj.getString("Saving");
            PleaseWait=obj.getString("PleaseWait");
            SentLog=obj.getString("SentLog");
            LogsDeleted=obj.getString("LogsDeleted");
            GotoRegister=obj.getString("GotoRegister");
            // The JSON value for TimeError replaces the whole multi-line default, including its
            // line breaks and closing question.
            TimeError=obj.getString("TimeError");
            AppVersion= obj.getString("AppVersion");
            UseAndroidPrinter = obj.getString("UseAndroidPrinter");
            Location = obj.getString("Location");
            Employee = obj.getString("Employee");
            ShortTotal = obj.getString("ShortTotal");
            GeneralTotal = obj.getString("GeneralTotal");
            PrinterPaperNotEnough = obj.getString("PrinterPaperNotEnough");
            PrinterTooHot = obj.getString("PrinterTooHot");
            PrinterCoverOpen = obj.getString("PrinterCoverOpen");
            // PrinterUnexpected is the last key read. Reaching this line means every earlier key
            // was present, so the method goes on to return true.
            PrinterUnexpected = obj.getString("PrinterUnexpected");

        }catch(JSONException e){
            // Only JSONException is caught, covering malformed JSON and missing keys. The failure
            // is logged under the tag "TAG" with the exception text, and any other exception type
            // propagates to the caller.
            Log.e("TAG","setData: eee : "+e.toString());
            // A false result tells the caller the language data was rejected or only partly
            // applied.
            return  false;
        }
        // Reached only after all the assignments above completed without an exception.
        return true;
    }

}
