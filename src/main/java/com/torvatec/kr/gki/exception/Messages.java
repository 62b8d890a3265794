/*
 * Loads German and English resource bundles for the exception message keys and looks up text by
 * key, using German by default. Both bundles are loaded once, when getInstance first creates the
 * single instance, and are kept in a static map. getString reads through that instance, so
 * getInstance must have been called before it.
 */
package com.torvatec.kr.gki.exception;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class  Messages  {
  private static Messages instance;
  private static final HashMap BUNDLES = new HashMap();  
  private static final String BUNDLE_NAME = "com.torvatec.kr.gki.exception.KrGkiExceptionMessages";
  private final static Locale DE = Locale.GERMAN;
  private final static Locale EN = Locale.ENGLISH; 
  private static Log log = LogFactory.getLog(Messages.class);
  
  private Messages() {
    ClassLoader loader = Messages.class.getClassLoader();
    // getBundle falls back along the locale chain, so without a German file the default locale's
    // bundle or the base bundle is used; if none is found, construction fails with
    // MissingResourceException.
    final ResourceBundle rbde = ResourceBundle.getBundle(BUNDLE_NAME, DE, loader);
    final ResourceBundle rben = ResourceBundle.getBundle(BUNDLE_NAME, EN, loader);
    BUNDLES.put("krGki_de", rbde);
    BUNDLES.put("krGki_en", rben);
  }
    
  public static Messages getInstance() {
    if(instance == null) {
        instance = new Messages();
    }
    return instance;
  }

  /**
   * Always answers in German; use getStringLocalized for another language.
   */
  public String getString(final String key) {
    return instance.getStringLocalized(key, DE);
  }
  
  public String getStringLocalized(final String key, final Locale locale) 
  {     
    log.debug("+Messages.getStringLocalized");
    String s = "";
    // German for any locale equal to DE, English for every other locale.
    ResourceBundle bundle = DE.equals(locale) ? (ResourceBundle) BUNDLES.get("krGki_de") : (ResourceBundle) BUNDLES.get("krGki_en");
    if(bundle == null)
    {
        log.error("Bundle was not found for: " +key+ "!!");
        s = "ResourceBundle not found for key " + key; 
    }
    else
    {
      s = bundle.getString(key); 
      if(s == null)
      {
          s = "Message for key not found: " + key;
      }
    }
    log.debug("-Messages.getStringLocalized");    
    return s;
  }  
}
