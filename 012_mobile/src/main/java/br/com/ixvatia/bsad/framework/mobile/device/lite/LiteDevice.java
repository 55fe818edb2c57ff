/*
 * Classifies one request's client by matching configured substrings against its lower-cased
 * User-Agent and Accept headers. Every check goes through checkUserAgent or checkHttpAccept, which
 * look up a key in the Properties and test whether that key's value occurs in the header. The
 * detect methods combine these checks into platform, generic-mobile and tier answers.
 * initDeviceScan must run first: it stores the headers, caches the tier flags that isMobile reads
 * and picks the category that getDeviceType reports. An instance holds one request's state, while
 * its Properties object may be shared between instances.
 */
package br.com.ixvatia.bsad.framework.mobile.device.lite;

import br.com.ixvatia.bsad.framework.mobile.Device;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class LiteDevice implements Device {
    
    //User-Agent and Accept HTTP request headers
    private String userAgent = "";
    private String httpAccept = "";
    
    /**
     * Results cached by initDeviceScan. They stay false until it runs.
     */
    private boolean iphoneLike = false;
    private boolean tierTablet = false;
    private boolean tierSmartPhone = false;
    private boolean tierRichCss = false;
    private boolean tierGenericMobile = false;

    /**
     * Maps each detection key to the substring it looks for. Every key a check uses must be
     * present, since a missing key yields null and String.indexOf then throws
     * NullPointerException.
     */
    private final Properties properties;

	/**
	 * Null until initDeviceScan runs, so getDeviceType must not be called before it.
	 */
	private LiteDeviceType deviceCategory = null;
	
	public LiteDevice(Properties properties) {
		this.properties = properties;
	}

	public String getUserAgent() {
        return userAgent;
    }

    public String getHttpAccept() {
        return httpAccept;
    }
    
    /**
     * Returns the cached detectIphoneOrIpod result, so it is also true for iPods.
     */
    public boolean isIphone(){
        return iphoneLike;
    }
    public boolean isTierTablet(){
        return tierTablet;
    }
    public boolean isTierSmartPhone(){
        return tierSmartPhone;
    }
    public boolean isTierRichCss(){
        return tierRichCss;
    }
    public boolean isTierGenericMobile(){
        return tierGenericMobile;
    }

    //initialize properties using http request headers
    //use any of the following methods after initialization
    public void initDeviceScan(HttpServletRequest request) {
        // Missing headers become empty strings and present ones are lower-cased, so a property
        // value containing upper-case letters can never match.
        String headerUserAgent = request.getHeader("User-Agent");
        String headerAccept = request.getHeader("Accept");
        this.userAgent = (headerUserAgent != null) ? headerUserAgent.toLowerCase() : "";
        this.httpAccept = (headerAccept != null) ? headerAccept.toLowerCase() : "";
       
        deviceCategory = LiteDeviceType.nonMobile;
        
        //Set other categories
        iphoneLike = detectIphoneOrIpod();
        tierTablet = detectTierTablet();
        tierSmartPhone = detectTierSmartphone();
        tierRichCss = detectTierRichCss();
        // Generic mobile means mobile but in neither the smartphone tier nor the rich-CSS tier.
        // isMobile reads this flag.
        tierGenericMobile = detectTierOtherPhones();
        
        //Set for this device vendor category; later matches take precedence.
        deviceCategory = LiteDeviceType.nonMobile;
        
        // A User-Agent matching the Android key but not Xoom first gets smartphone through
        // detectSmartphone, then android, and stays android unless the tablet test also holds. A
        // request that matches nothing stays nonMobile.
        setCategory(detectTierOtherPhones(), LiteDeviceType.otherPhones);
        setCategory(detectSmartphone(), LiteDeviceType.smartphone);
        setCategory(detectBlackBerry(), LiteDeviceType.blackberry);
        // Because this uses the cached iphoneLike flag, an iPod also gets the iphone category.
        setCategory(iphoneLike, LiteDeviceType.iphone);
        setCategory(detectAndroid(), LiteDeviceType.android);
        setCategory(tierTablet, LiteDeviceType.tablet);
    }
   
    //***************************
    //iOS: iPhone, iPod Touch, and iPad
    //********************************
   
    public boolean detectIphone(){
        // Excludes iPads and iPods, so a User-Agent that also carries either of those markers is
        // not an iPhone here.
        if (checkUserAgent("deviceIphone")
                && !detectIpad()
                && !detectIpod() //Avoid false positive
            ) { 
            return true;
        }
        return false;
    }
   
    public boolean detectIpod(){
        if (checkUserAgent("deviceIpod")){
            return true;
        }
        return false;
    }

    public boolean detectIpad(){
        // Both the iPad key and the WebKit engine key must match.
        if (checkUserAgent("deviceIpad") 
                && detectWebkit()
            ){
            return true;
        }
        return false;
    }
   
    /**
     * Unlike detectIphone, this does not exclude iPads. It is the source of the iphoneLike flag.
     */
    public boolean detectIphoneOrIpod(){
        boolean iphone = checkUserAgent("deviceIphone");
        boolean ipod = checkUserAgent("deviceIpod");
       
        if (iphone || ipod){
            return true;
        }
        return false;
    }
   
   
    //*****************************
    //Android: Handset, Tablet, Other
    //******************************
    public boolean detectAndroid(){
        // A Xoom User-Agent returns false even if it also carries the Android key, which leaves it
        // to the tablet tier.
        if (detectAndroidTablet()) { // Avoid false positive
            return false;
        }
       
        if (checkUserAgent("deviceAndroid")){
            return true;
        }
        return false;
    }
    //Android tablet (Xoom)
    public boolean detectAndroidTablet(){
        if (checkUserAgent("deviceXoom")) {
            return true;
        }
        return false;
    }
    public boolean detectAndroidWebKit(){
        // Xoom User-Agents fail here too, because detectAndroid already rejects them.
        if (detectAndroid() && detectWebkit()){
            return true;
        }
        return false;
    }
    public boolean detectGoogleTV(){
        if (checkUserAgent("deviceGoogleTV")){
            return true;
        }
        return false;
    }
    public boolean detectWebkit(){
        if (checkUserAgent("engineWebKit")){
            return true;
        }
        return false;
    }
   
    //S60 open source browser
    public boolean detectS60OssBrowser(){
        if (detectWebkit()
            && (checkUserAgent("deviceSymbian") || checkUserAgent("deviceS60"))
            ){
            return true;
        }
        return false;
    }
   
    public boolean detectSymbianOS(){
        // Any one of the Symbian or S-series keys is enough on its own.
        if (checkUserAgent("deviceSymbian")
            || checkUserAgent("deviceS60")
            || checkUserAgent("deviceS70")
            || checkUserAgent("deviceS80")
            || checkUserAgent("deviceS90")
        ){
            return true;
        }
        return false;
    }
   
    public boolean detectWindowsPhone7(){
        if (checkUserAgent("deviceWinPhone7")){
            return true;
        }
        return false;
    }
   
    //Exclude Windows Phone 7, which is different from WinMo or WinCE
    public boolean detectWindowsMobile(){
        if (detectWindowsPhone7()){
            return false;
        }else{
            // Windows Phone 7 has already been excluded above. HTC and WAP/WML clients count only
            // together with the Windows key.
            if (checkUserAgent("deviceWinMob")
                || checkUserAgent("deviceWinMob")
                || checkUserAgent("deviceIeMob")
                || checkUserAgent("enginePie")
                || (checkUserAgent("manuHtc")
                    && checkUserAgent("deviceWindows"))
                || (detectWapWml() && checkUserAgent("deviceWindows"))
                ) {
                return true;
            }else{
                // PowerPC markers count unless the deviceMacPpc key also matches.
                if (checkUserAgent("devicePpc")
                        && !checkUserAgent("deviceMacPpc")) {
                    return true;
                }
            }
        }
        return false;
    }
   
    //Blackberry. May include older Blackberi.
    public boolean detectBlackBerry(){
        // Matches either the User-Agent key or the vndRIM value in the Accept header.
        if (checkUserAgent("deviceBB")
                    || (checkHttpAccept("vndRIM"))
            ){
            return true;
        }
        return false;
    }
    //Detect blackberry tablet PlayBook.
    public boolean detectBlackBerryTablet(){
        if (checkUserAgent("deviceBBPlaybook")){
            return true;
        }
        return false;
    }
   
    //Detect Blackberry devices with WebKit browser.
    public boolean detectBlackBerryWebKit(){
        if (checkUserAgent("deviceBB")
            && checkUserAgent("engineWebKit")
        ){
            return true;
        }
        return false;
    }
   
    public boolean detectBlackBerryTouch(){
        if (checkUserAgent("deviceBBStorm")
                || checkUserAgent("deviceBBTorch")
        ){
            return true;
        }
        return false;
    }
   
    //Return true for the higher-end non-WebKit Blackberry models.
    public boolean detectBlackBerryHigh(){
        // WebKit BlackBerries are never high-end, so detectBlackBerryLow reports them as low. For
        // example, deviceBB plus engineWebKit gives High false and Low true.
        if (detectBlackBerryWebKit()) {
            return false;
        }
        if (detectBlackBerry()){
            if (detectBlackBerryTouch()
                || checkUserAgent("deviceBBBold")
                || checkUserAgent("deviceBBTour")
                || checkUserAgent("deviceBBCurve")
            ){
                return true;
            }
            return false;
        }else{
            return false;
        }       
    }
    public boolean detectBlackBerryLow(){ //Return true for any Blackberry that is not high-end.
        // Only BlackBerries reach the high-end test. Anything else is neither high nor low.
        if (detectBlackBerry()) {
            if (detectBlackBerryHigh()) {
                return false;
            }
            return true;
        }else{
            return false;
        }
    }
   
   
    //Older Palm OS devices, excluding webOS.
    public boolean detectPalmOS(){
        // webOS matches are removed afterwards, so a User-Agent matching both a Palm key and
        // deviceWebOS is not Palm OS.
        if (checkUserAgent("devicePalm")
            || checkUserAgent("engineBlazer")
            || checkUserAgent("engineXiino")
        ){
            if (detectPalmWebOS()) {
                return false;
            }
            return true;
        }
        return false;
    }
   
   
    public boolean detectPalmWebOS(){
        if (checkUserAgent("deviceWebOS")){
            return true;
        }
        return false;
    }
   
    public boolean detectGarminNuvifone(){
        if (checkUserAgent("deviceNuvifone")){
            return true;
        }
        return false;
    }

    //*************************
    // Generic smartphone detection
    //(Android, iPhone, WindowsMobile, WebOS, Blackberry, etc.)
    public boolean detectSmartphone(){
        // True if any platform check holds. This result sets the smartphone category in
        // initDeviceScan and causes the early return in detectMobileQuick.
        return (
            detectIphoneOrIpod()
            || detectS60OssBrowser()
            || detectSymbianOS()
            || detectAndroid()
            || detectWindowsMobile()
            || detectWindowsPhone7()
            || detectBlackBerry()
            || detectPalmWebOS() //for new Palm phones
            || detectPalmOS() //for older Palm phones (Treo, Centro)
			|| detectGarminNuvifone()
            
        );
    }
   
   
    //**************************
    //Generic Mobile Devices
    //************************
   
    public boolean detectBrewDevice(){
        if (checkUserAgent("deviceBrew")){
            return true;
        }
        return false;
    }
   
    public boolean detectDangerHiptop(){
        if (checkUserAgent("deviceDanger")
                || checkUserAgent("deviceHiptop")
        ){
            return true;
        }
        return false;
    }
   
    public boolean detectOperaMobile(){
        // mini and mobi are property keys here, not literal text. One of them must match together
        // with the Opera key.
        if (checkUserAgent("engineOpera")
            && (checkUserAgent("mini")
                || checkUserAgent("mobi")
            )
        ){
            return true;
        }
        return false;
    }
   
    public boolean detectWapWml(){
        // Looks only at the Accept header, for the vndwap or wml values.
        if (checkHttpAccept("vndwap")
                || checkHttpAccept("wml")
        ){
            return true;
        }
        return false;
    }
   
    public boolean detectKindle(){
        if (checkUserAgent("deviceKindle")){
            return true;
        }
        return false;
    }
   
   
    //The quick way to detect for a mobile device.
    // Will probably detect most recent/current mid-tier Feature Phones
    // as well as smartphone-class devices.
   
    public boolean detectMobileQuick(){
        //Exclude the iPad tablet
        if (detectIpad()) {
            // Returning here keeps an iPad out even when detectSmartphone or a later check would
            // match it.
            return false;
        }
       
        //Let's try to quickly identify the common smartphones
        if (detectSmartphone()){
            return true;
        }
       
        if (detectWapWml()){
            return true;
        }
       
        if (detectBrewDevice()){
            return true;
        }
       
        if (detectOperaMobile()){
            return true;
        }
       
        // These engine names are property keys looked up like the rest. The first check that holds
        // ends the method.
        if (checkUserAgent("engineNetfront")){
            return true;
        }
       
        if (checkUserAgent("engineUpBrowser")){
            return true;
        }
       
        if (checkUserAgent("engineOpenWeb")){
            return true;
        }
       
        //If none of the specific vendors/platforms were detected,
        // let's try some common generics
        if (detectDangerHiptop()){
            return true;
        }
       
        if (detectMidpCapable()) {
            return true;
        }
       
        //Tablet or Reader
        if (detectMaemoTablet()) {
            return true;
        }
       
        //Tablet
        if (detectArchos()) {
            return true;
        }
       
        //PDA, unless the User-Agent carries the "disUpdate" marker
        if (checkUserAgent("devicePda")
                && userAgent.indexOf(properties.getProperty("disUpdate")) < 0) {
            // disUpdate is read directly rather than through checkUserAgent, so it must be defined
            // too, since indexOf(null) throws.
            return true;
        }
        // mobile is also a key, so this last check matches whatever substring that property holds.
        if (checkUserAgent("mobile")) {
            return true;
        }
       
        //Catch-all
        return false;
    }


    //****************************
    // Game consoles and other legacy detections
    public boolean detectSonyPlaystation(){
        if (checkUserAgent("devicePlaystation")){
            return true;
        }
        return false;
    }
    public boolean detectNintendo(){
        if (checkUserAgent("deviceNintendo")
            || checkUserAgent("deviceWii")
            || checkUserAgent("deviceNintendoDs")
        ){
            return true;
        }
        return false;
    }
    public boolean detectXbox(){
        if (checkUserAgent("deviceXbox")){
            return true;
        }
        return false;
    }
    public boolean detectGameConsole() {
        if (detectSonyPlaystation()
                || detectNintendo()
                || detectXbox()) {
            return true;
        }
        return false;
    }
    /**
     * Checks the deviceMidp value against both headers.
     */
    public boolean detectMidpCapable(){
        if (checkUserAgent("deviceMidp")
                || checkHttpAccept("deviceMidp")){
            return true;
        }
        return false;
    }
   
    public boolean detectMaemoTablet(){
        // Either the maemo key alone, or the maemoTablet and linux keys together, qualify.
        if (checkUserAgent("maemo")) {
            return true;
        }
        if (checkUserAgent("maemoTablet") && checkUserAgent("linux")) {
            return true;
        }
        return false;
    }
   
    public boolean detectArchos(){
        if (checkUserAgent("deviceArchos")) {
            return true;
        }
        return false;
    }
   
    public boolean detectSonyMylo(){
        // The Sony key must match together with one of the two browser keys.
        if (checkUserAgent("manuSony")
                && (checkUserAgent("qtembedded")
                    || checkUserAgent("mylocom2"))
        ){
            return true;
        }
        return false;
    }
   
   
    /**
     * Widens detectMobileQuick with game consoles, the Sony Mylo and carrier and manufacturer
     * keys. The cached flags and category come from initDeviceScan, which relies on the quick
     * check instead.
     */
    public boolean detectMobileLong(){
       
        //First, check the quick methods.
        if (detectMobileQuick() || detectGameConsole() || detectSonyMylo()) {
            return true;
        }
       
        //Then, try some alternate ways that try to identify mobile devices.
       
        if (checkUserAgent("uplink")) return true;
        // Like uplink above, each of these keys is enough on its own, and the first match returns.
        if (checkUserAgent("manuSonyEricsson")) return true;
        if (checkUserAgent("manuericsson")) return true;
        if (checkUserAgent("manuSamsung1")) return true;
        if (checkUserAgent("svcDocomo")) return true;
        if (checkUserAgent("svcKddi")) return true;
        if (checkUserAgent("svcVodafone")) return true;
        return false;
    }
   
   
    //***************************************************
    // Tier detections
    //******************************************************
   
    public boolean detectTierTablet(){
        // Source of the tierTablet flag. initDeviceScan applies the tablet category last, so this
        // flag overrides every other category.
        if (detectIpad()
            || detectAndroidTablet()
            || detectBlackBerryTablet()
            || detectMaemoTablet()
        ){
            return true;
        }
        return false;
    }
   
    public boolean detectTierSmartphone(){
        // detectAndroidWebKit implies detectAndroid, so it never adds a match of its own here.
        if (detectIphoneOrIpod()
            || detectAndroid()
            || detectAndroidWebKit()
            || detectBlackBerryWebKit()
            || detectPalmWebOS()
            || detectGarminNuvifone()
        ){
            return true;
        }
        return false;
    }
   
    //Mobile devices whose browsers are expected to handle richer CSS.
     public boolean detectTierRichCss(){
        //Only mobile devices qualify
        if (!detectMobileQuick()) {
            return false;
        }
       
        // Any WebKit browser qualifies, provided it passed the quick mobile check above.
        if (detectWebkit()
            || detectS60OssBrowser()
            || detectBlackBerryHigh()
            || detectWindowsPhone7()
            || detectWindowsMobile()
            || checkUserAgent("engineTelecaQ")
        ){
            return true;
        }
        return false;
    }
   
    //Mobile devices that are neither smartphones nor rich CSS capable.
    public boolean detectTierOtherPhones(){
        // An iPhone is in the smartphone tier, so it is never in this tier. A Windows Mobile phone
        // also fails here, because detectWindowsMobile puts it in the rich-CSS tier.
        if (detectMobileQuick() && !detectTierSmartphone() && !detectTierRichCss()){
            return true;
        }
        return false;
    }
   
    @Override
    public boolean isMobile() {
    	// Only the cached iPhone/iPod, smartphone-tier and other-phones flags count; tablet and
    	// rich-CSS results alone do not. For example, a Windows Mobile client matching no iPhone
    	// or iPod key reports false.
    	return isIphone() || isTierSmartPhone() || isTierGenericMobile();
    }

    @Override
    public String getDeviceType() {
    	// Returns the enum constant's name, such as android or nonMobile.
    	return deviceCategory.name();
    }

    private boolean checkUserAgent(String property) {
        String pValue = properties.getProperty(property);
        // A plain substring test on the lower-cased header: true if the property value occurs
        // anywhere in it.
        return (userAgent.indexOf(pValue) != -1);
    }

    private boolean checkHttpAccept(String property) {
        String pValue = properties.getProperty(property);
        return (httpAccept.indexOf(pValue) != -1);
    }

    /**
     * Leaves the current category unchanged on false, so a later call in initDeviceScan takes over
     * only when its own test matches.
     */
    private void setCategory(boolean test, LiteDeviceType deviceCategory) {
        if (test) {
        	this.deviceCategory = deviceCategory;
        }
    }
}
