/*
 * Maps each supported document kind to the string key used to look it up and, for most kinds, to a
 * family string shared by the front, back and full variants of one document.
 */
package app.document.detection;

public enum DocumentType {
   BLANK("blank"),
   CNH_BACK("cnh_back", "cnh"),
   CNH_FRONT("cnh_front", "cnh"),
   CNH_FULL("cnh_full", "cnh"),
   CRLV("crlv", "crlv"),
   GENERIC("generic"),
   RG_BACK("rg_back", "rg"),
   RG_FRONT("rg_front", "rg"),
   RG_FULL("rg_full", "rg"),
   RG_NEW_BACK("rg_new_back", "rg_new"),
   RG_NEW_FRONT("rg_new_front", "rg_new"),
   RG_NEW_FULL("rg_new_full", "rg_new"),
   RNE_BACK("rne_back", "rne"),
   RNE_FRONT("rne_front", "rne"),
   RNM_BACK("rnm_back", "rnm"),
   RNM_FRONT("rnm_front", "rnm"),
   CTPS_BACK("ctps_back", "ctps"),
   CTPS_FRONT("ctps_front", "ctps"),
   PASSPORT("passport", "passport"),
   CNH_NEW_BACK("new_cnh_back", "cnh_new"),
   CNH_NEW_FRONT("new_cnh_front", "cnh_new"),
   CNH_NEW_FULL("new_cnh_full", "cnh_new"),
   CRLV_NEW("new_crlv", "crlv_new");

   public String family;
   public String key;

   /**
    * Only BLANK and GENERIC use this constructor, which leaves their family null.
    */
   private DocumentType(String key) {
      this.key = key;
   }

   private DocumentType(String key, String family) {
      this.key = key;
      this.family = family;
   }

   /**
    * Scans all constants for an exact, case-sensitive key match and returns null for unknown or
    * null keys. Keys and families can differ: new_cnh_front gives CNH_NEW_FRONT with family
    * cnh_new.
    */
   public static DocumentType fromKey(String key) {
      for (DocumentType type : values()) {
         if (type.key.equals(key)) {
            return type;
         }
      }
      return null;
   }

   public final String getFamily() {
      return this.family;
   }

   public final String getKey() {
      return this.key;
   }
}
