/*
 * Holds the fixed catalogue of animal names, split into three arrays by habitat, along with string
 * prefixes and a parameter key. The static block links each Category to its array in ANIMALS, so
 * code can get a category's animal list with one map lookup.
 */
package net.draratro.baby.animals.manager;

import java.util.HashMap;
import java.util.Map;

public abstract class Data {

	
	public static final String PREFIX_BG = "fond_";
	public static final String PREFIX_LABEL_TO_SAY = "say_";

	public static final String PARAM_CATEGORY = "PARAM_CATEGORY";
	
	public static final String[] ANIMAUX_FERME = {
		"vache", "ane", "cochon", "mouton", "cheval", "chat", "lapin", "canard", "poule", "oie"
	};
	public static final String[] ANIMAUX_SAUVAGE = {
		"elephant", "girafe", "hippo", "rhino", "croco", "lion", "tigre", "zebre", "buffle"
	};
	public static final String[] ANIMAUX_MER = {
		"baleine", "dauphin", "requin", "orque", "poisson", "hippocampe", "crabe", "etoile", "meduse", "pieuvre", "tortue", "raie"
	};
	
	/**
	 * Filled once when the class loads. The map holds the same array objects as the three
	 * constants, so a change made through either one shows in both.
	 */
	public static final Map<Category, String[]> ANIMALS = new HashMap<Category, String[]>();
	static {
		ANIMALS.put(Category.FERME, ANIMAUX_FERME);
		ANIMALS.put(Category.SAUVAGE, ANIMAUX_SAUVAGE);
		ANIMALS.put(Category.MER, ANIMAUX_MER);
	}
	
		
	/**
	 * The lowercase name is kept apart from the enum constant name; for example,
	 * FERME.getCategoryName() returns "ferme".
	 */
	public static enum Category {
		
		FERME("ferme"),
		SAUVAGE("sauvage"),
		MER("mer")
		;
		
		private final String categoryName;
		
		private Category(final String pCategoryName) {
			this.categoryName = pCategoryName;
		}

		public String getCategoryName() {
			return this.categoryName;
		}
		
	}
}
