/*
 * Keeps a SQLite catalog of creatures in the eggs table, one row per name, with owned flag, image
 * path, rarity text, price, incubation time and up to three colors. The localized strings loaded
 * by initializeColors are written into those rows and spliced into later queries, so matching
 * depends on them being equal to what was stored. Other methods read the catalog for spinners,
 * color groups and list screens, and also read an eggsaditional table for per-creature colors,
 * offspring, parents and an expired flag. Most methods close the database they are given or open,
 * so every call needs a fresh handle. The two loadCreatures methods read on a worker thread and
 * hand the result back through a Handler to populateList.
 */
package com.prinovex.guide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Extends SQLiteOpenHelper, which calls onCreate or onUpgrade the first time a database handle is
 * requested, not when the helper is constructed.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on devices whose stored database
	 * has a lower version.
	 */
	private static final int DATABASE_VERSION = 4;
	/**
	 * File name of the database in the app's private database directory.
	 */
	private static final String DATABASE_NAME = "dmlguide.db";
	/**
	 * Table holding one row per creature; addDragon keeps the names unique.
	 */
	private static final String EGG_TABLE = "eggs";
	/**
	 * Table read for specificcolors, specificoffspring, specificparents and the expired flag, each
	 * keyed by fishname.
	 */
	private static final String EGG_ADITIONAL_TABLE = "eggsaditional";
	private static final String LOCALE = "locale";

	// Localized rarity and color names
	private String crafted;
	private String common;
	private String rare;
	private String uncommon;
	private String epic;
	private String boss;
	private String fire;
	private String wind;
	private String earth;
	private String water;
	private String plant;
	private String metal;
	private String energy;
	private String voidType;
	private String legendary;
	private String shadow;
	private String light;
	/**
	 * Stored in color2 and color3 when a creature has fewer than three colors, and compared
	 * against in several queries.
	 */
	private String noColor;
	private String notSelected;
	/**
	 * Together with goal and crafted, an exact lvlExtra value that makes
	 * checkIfExpiredGoalOrCrafted return true.
	 */
	private String win;
	private String goal;
	/**
	 * Appended to the rarity text in lvlExtra, for example epic + limited, so queries find limited
	 * rows with LIKE '%' + limited as a suffix.
	 */
	private String limited;

	/**
	 * The list view, statement, activity, dialog and list fields are shared by loadCreatures and
	 * populateList: loadCreatures sets them on the calling thread, the worker fills list, and
	 * populateList reads them once the Handler message arrives.
	 */
	private ListView listView;
	private String statement;
	Activity activity;
	ProgressDialog dialog;
	/**
	 * Also reassigned by getAllDragons and getPureDragons, which return this same object to their
	 * callers.
	 */
	ArrayList<Dragon> list;

	/**
	 * Used for string resources and for building the spinner adapters.
	 */
	private Context context;

	/**
	 * Strings are loaded here so they are set before onCreate or onUpgrade run on the first
	 * database request.
	 */
	public DataBaseHelper(Context context) {
		// A null cursor factory gives the default SQLiteCursor.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		initializeColors();
	}

	/**
	 * Runs once, when no database file exists yet. It builds only the eggs table and fills it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Sets the process-wide Java default locale to English; it stays in effect for later
		// locale-sensitive formatting anywhere in the process.
		Locale.setDefault(Locale.ENGLISH);
		// No primary key or unique constraint, so the one-row-per-name rule is kept only by the
		// check in addDragon. haveit holds 0 or 1, and lvlExtra holds the rarity text, optionally
		// followed by the limited text.
		db.execSQL("CREATE TABLE eggs (haveit INTEGER, name TEXT, babyimage TEXT,"
				+ "lvlavailable INTEGER, lvlExtra TEXT, price INTEGER, incubtime REAL, "
				+ "color1 TEXT,color2 TEXT, color3 TEXT);");
		// Uses the strings loaded in the constructor.
		initialDBPopulation(db);
	}

	/**
	 * Both version numbers are ignored, so the same steps run for any version jump.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Locale.setDefault(Locale.ENGLISH);
		// Dropping the additional table comes first. The call after it reloads the localized
		// strings that the addDragon calls below write into the rows.
		db.execSQL("DROP TABLE IF EXISTS " + EGG_ADITIONAL_TABLE);
		initialEggAditionalDataPopulation(db);

		// The eggs table is not cleared first. addDragon skips a name that is already stored, so
		// only the creatures the install lacks are added and owned state stays on one row. New
		// installs get the same entries at the end of initialDBPopulation.
		addDragon(0, "Ace", "Babies/Ace.png", 0, epic + limited, 460, 18.0f,
				energy, earth, fire, db);
		// Each call inserts only if no row already has that name. On an install that already has
		// Arboreal, this call is a no-op and that row's haveit is kept.
		addDragon(0, "Arboreal", "Babies/Arboreal.png", 0, epic + limited, 390,
				-1f, earth, water, plant, db);
		addDragon(0, "Assassin", "Babies/Assassin.png", 0, uncommon + limited,
				405, -1f, voidType, metal, noColor, db);
		addDragon(0, "Astronaut", "Babies/Astronaut.png", 0, rare + limited,
				570, -1f, legendary, noColor, noColor, db);
		// Boss rows get a price of -1. creatureNameAdapterForBreeding and getAllDragons(false)
		// exclude them by their exact lvlExtra equal to boss.
		addDragon(0, "Bonehead", "Babies/Bonehead.png", 0, boss, -1,
				-1f, shadow, metal, noColor, db);
		addDragon(0, "Brutus", "Babies/Brutus.png", 0, boss, -1,
				-1f, shadow, fire, noColor, db);
		addDragon(0, "Bundt", "Babies/Bundt.png", 0, epic + limited, 460, 20f,
				energy, water, plant, db);
		addDragon(0, "Butterfly", "Babies/Butterfly.png", 0, rare + limited, 590,
				-1f, energy, light, plant, db);
		addDragon(0, "Calavera", "Babies/Calavera.png", 0, epic, 490, 18f,
				voidType, wind, earth, db);
		addDragon(0, "Carnival", "Babies/Carnival.png", 0, epic + limited, 610,
				24f, fire, energy, light, db);
		addDragon(0, "Castle", "Babies/Castle.png", 0, epic + limited, 585, -1f,
				earth, metal, shadow, db);
		addDragon(0, "Ceramic", "Babies/Ceramic.png", 0, epic + limited, 530,
				-1f, light, fire, wind, db);
		addDragon(0, "Ceremony", "Babies/Ceremony.png", 0, common + limited,
				270, -1f, fire, plant, noColor, db);
		addDragon(0, "Champion", "Babies/Champion.png", 0, epic + limited, 420,
				16f, earth, plant, fire, db);
		addDragon(0, "Chef", "Babies/Chef.png", 0, epic + limited, 465, 18f,
				metal, fire, plant, db);
		addDragon(0, "Cupid", "Babies/Cupid.png", 0, epic + limited, 430, -1f,
				energy, fire, water, db);
		addDragon(0, "Dainty", "Babies/Dainty.png", 0, epic + limited, 510, -1f,
				light, fire, water, db);
		addDragon(0, "Dice", "Babies/Dice.png", 0, epic + limited, 500, -1f,
				wind, light, noColor, db);
		addDragon(0, "Digital", "Babies/Digital.png", 0, rare + limited, 425,
				-1f, energy, metal, noColor, db);
		addDragon(0, "Droid", "Babies/Droid.png", 0, epic + limited, 615, -1f,
				voidType, energy, metal, db);
		addDragon(0, "Duanwu", "Babies/Duanwu.png", 0, epic + limited, 585, -1f,
				metal, fire, shadow, db);
		addDragon(0, "Echo", "Babies/Echo.png", 0, epic + limited, 530, 20f,
				shadow, fire, wind, db);
		addDragon(0, "Elephant", "Babies/Elephant.png", 0, epic + limited, 570,
				-1f, earth, fire, wind, db);
		addDragon(0, "Elixir", "Babies/Elixir.png", 0, epic, 380, 16f, water,
				plant, wind, db);
		addDragon(0, "Frankie", "Babies/Frankie.png", 0, epic + limited, 570,
				-1f, earth, voidType, energy, db);
		addDragon(0, "Gem", "Babies/Gem.png", 0, epic + limited, 610, 24f,
				energy, light, earth, db);
		addDragon(0, "Genie", "Babies/Genie.png", 0, rare + limited, 430, -1f,
				water, light, noColor, db);
		addDragon(0, "Ginger", "Babies/Ginger.png", 0, rare + limited, 300, -1f,
				wind, water, fire, db);
		addDragon(0, "Gobbler", "Babies/Gobbler.png", 0, epic + limited, 350,
				-1f, wind, earth, water, db);
		addDragon(0, "Goblin", "Babies/Goblin.png", 0, common + limited, 230,
				-1f, earth, wind, noColor, db);
		addDragon(0, "Gorilla", "Babies/Gorilla.png", 0, epic + limited, 570,
				-1f, plant, shadow, earth, db);
		// color1 holds the legendary text with no other colors. That lets it pass the breeding
		// filter even though its lvlExtra ends in limited.
		addDragon(0, "Guardian", "Babies/Guardian.png", 0, legendary + limited,
				905, -1f, legendary, noColor, noColor, db);
		addDragon(0, "Handyman", "Babies/Handyman.png", 0, epic + limited, 585,
				-1f, metal, earth, shadow, db);
		addDragon(0, "Heavenly", "Babies/Heavenly.png", 0, epic + limited, 435,
				16f, earth, fire, metal, db);
		addDragon(0, "Helper", "Babies/Helper.png", 0, rare + limited, 490, 18f,
				plant, light, noColor, db);
		addDragon(0, "Hippie", "Babies/Hippie.png", 0, rare + limited, 510, 20f,
				wind, light, plant, db);
		addDragon(0, "Holly", "Babies/Holly.png", 0, epic + limited, 560, -1f,
				plant, wind, light, db);
		addDragon(0, "Horn", "Babies/Horn.png", 0, epic + limited, 760, -1f,
				shadow, light, energy, db);
		addDragon(0, "Jester", "Babies/Jester.png", 0, epic + limited, 570, -1f,
				fire, shadow, plant, db);
		addDragon(0, "Jingle", "Babies/Jingle.png", 0, epic + limited, 570, -1f,
				fire, plant, light, db);
		addDragon(0, "Kongming", "Babies/Kongming.png", 0, epic + limited, 690,
				-1f, light, shadow, fire, db);
		addDragon(0, "Leopard", "Babies/Leopard.png", 0, epic + limited, 450,
				-1f, energy, wind, earth, db);
		addDragon(0, "Liberty", "Babies/Liberty.png", 0, epic + limited, 575,
				-1f, light, wind, metal, db);
		addDragon(0, "Lil Chick", "Babies/Lil_Chick.png", 0, rare + limited, 330,
				-1f, plant, wind, noColor, db);
		addDragon(0, "Matriarch", "Babies/Matriarch.png", 0, epic + limited, 490,
				-1f, fire, plant, energy, db);
		addDragon(0, "Mech", "Babies/Mech.png", 0, rare + limited, 505, -1f,
				metal, light, noColor, db);
		addDragon(0, "Midnight", "Babies/Midnight.png", 0, epic, 515, 20f, metal,
				voidType, water, db);
		addDragon(0, "Moon Rabit", "Babies/Moon_Rabit.png", 0, epic + limited,
				500, 20f, voidType, water, plant, db);
		addDragon(0, "Mystic", "Babies/Mystic.png", 0, rare, 330, 12f, fire, wind,
				earth, db);
		addDragon(0, "Orca", "Babies/Orca.png", 0, epic + limited, 520, -1f,
				voidType, plant, wind, db);
		addDragon(0, "Panda", "Babies/Panda.png", 0, epic + limited, 390, -1f,
				earth, plant, water, db);
		addDragon(0, "Pilgrim", "Babies/Pilgrim.png", 0, rare + limited, 460,
				-1f, earth, light, noColor, db);
		addDragon(0, "Polar Bear", "Babies/Polar_Bear.png", 0, epic + limited,
				460, -1f, wind, water, voidType, db);
		addDragon(0, "Pumpkin", "Babies/Pumpkin.png", 0, epic + limited, 420, -1f,
				plant, earth, fire, db);
		addDragon(0, "Quadwing", "Babies/Quadwing.png", 0, epic, 640, 24f,
				voidType, shadow, wind, db);
		addDragon(0, "Rhino", "Babies/Rhino.png", 0, epic + limited, 545, -1f,
				metal, earth, voidType, db);
		addDragon(0, "Robocluck", "Babies/Robocluck.png", 0, epic + limited, 615,
				-1f, metal, voidType, energy, db);
		addDragon(0, "Rock Snake", "Babies/Rock_Snake.png", 0, rare + limited,
				505, -1f, metal, shadow, noColor, db);
		addDragon(0, "Samurai", "Babies/Samurai.png", 0, uncommon + limited, 310,
				-1f, energy, wind, noColor, db);
		addDragon(0, "Sea Turtle", "Babies/Sea_Turtle.png", 0, epic + limited,
				460, -1f, water, plant, energy, db);
		// A non-limited legendary entry, so it appears in creatureNameAdapter(db, false) but not
		// in getPureDragons, which excludes a legendary color1.
		addDragon(0, "Sentinel", "Babies/Sentinel.png", 0, legendary, 650, 48f,
				legendary, noColor, noColor, db);
		addDragon(0, "Shamrock", "Babies/Shamrock.png", 0, epic + limited, 435,
				-1f, metal, fire, earth, db);
		addDragon(0, "Slam Dunk", "Babies/Slam_Dunk.png", 0, epic + limited, 490,
				18f, wind, earth, voidType, db);
		addDragon(0, "Snowball", "Babies/Snowball.png", 0, boss, -1,
				-1f, light, metal, noColor, db);
		addDragon(0, "Spruce", "Babies/Spruce.png", 0, epic + limited, 640, -1f,
				plant, light, energy, db);
		addDragon(0, "Stache", "Babies/Stache.png", 0, legendary + limited, 740,
				48f, legendary, noColor, noColor, db);
		addDragon(0, "Student", "Babies/Student.png", 0, epic + limited, 490,
				-1f, plant, earth, energy, db);
		addDragon(0, "Submarine", "Babies/Submarine.png", 0, rare + limited, 430,
				16f, water, shadow, noColor, db);
		addDragon(0, "Sunrise", "Babies/Sunrise.png", 0, epic + limited, 680, -1f,
				light, shadow, wind, db);
		addDragon(0, "Sweet Treat", "Babies/Sweet_Treat.png", 0, epic + limited,
				460, -1f, energy, plant, water, db);
		addDragon(0, "Tiki", "Babies/Tiki.png", 0, epic, 610, 24f, light, energy,
				fire, db);
		addDragon(0, "Touchdown", "Babies/Touchdown.png", 0, epic + limited, 570,
				22f, earth, shadow, plant, db);
		addDragon(0, "Tracht", "Babies/Tracht.png", 0, epic + limited, 555, 22f,
				water, shadow, metal, db);
		addDragon(0, "Treater", "Babies/Treater.png", 0, rare + limited, 570,
				-1f, voidType, shadow, noColor, db);
		addDragon(0, "Unicorn", "Babies/Unicorn.png", 0, epic + limited, 530, -1f,
				light, wind, earth, db);
		addDragon(0, "Verdant", "Babies/Verdant.png", 0, legendary + limited,
				740, -1f, legendary, noColor, noColor, db);

	}

	/**
	 * Only reloads the localized strings into the fields; nothing is written to the database here.
	 */
	private void initialEggAditionalDataPopulation(SQLiteDatabase db) {

		initializeColors();
	}

	/**
	 * Returns true if the eggs row with this name has lvlExtra exactly equal to goal, crafted or
	 * win. Failing that, it returns true if eggsaditional has a row for the name with expired = 1.
	 * Closes db before returning, so the caller's handle is unusable afterwards.
	 */
	public boolean checkIfExpiredGoalOrCrafted(String fish, SQLiteDatabase db) {
		// Reloaded because goal, crafted and win are bound as query arguments. A row whose
		// lvlExtra is rare + limited equals none of them, so it does not match.
		initializeColors();
		boolean result;

		// The values are bound with ?, so quotes inside the name or the localized strings need no
		// escaping.
		Cursor c = db.rawQuery("SELECT * FROM " + EGG_TABLE + " WHERE "
				+ "name=? AND (lvlExtra = ? OR lvlExtra = ? OR lvlExtra = ?)",
				new String[] { fish, goal, crafted, win });

		// Any matching row is enough; only the presence of a first row is tested.
		if (c.moveToFirst()) {
			result = true;
		} else {
			result = false;
		}
		c.close();

		// The second table is queried only when the first query found nothing, so one true answer
		// skips it.
		if (!result) {
			Cursor p = db.rawQuery("SELECT * FROM " + EGG_ADITIONAL_TABLE
					+ " WHERE fishname=? AND expired = 1", new String[] { fish });
			if (p.moveToFirst()) {
				result = true;
			} else {
				result = false;
			}
			p.close();
		}
		// Closes the database passed in, not one this method opened.
		db.close();
		return result;
	}

	/**
	 * Reads the first eggsaditional row for the name and turns its specificcolors text into a
	 * list. If there is no row, the list is empty. Closes db.
	 */
	public ArrayList<String> getSpecificColors(SQLiteDatabase db, String fishName) {
		ArrayList<String> specificColors = new ArrayList<String>();
		String spColors;
		Cursor cursor = db.rawQuery("SELECT specificcolors FROM "
				+ EGG_ADITIONAL_TABLE + " WHERE fishname=?", new String[] { fishName });

		if (cursor.moveToFirst()) {
			spColors = cursor.getString(cursor.getColumnIndex("specificcolors"));
			// Strips brackets and single quotes before splitting. Example: "['Fire','Water']"
			// becomes "Fire,Water" and then [Fire, Water]. Spaces are kept, so "'Fire', 'Water'"
			// yields " Water" with a leading space, and an empty string yields a list holding one
			// empty string.
			spColors = spColors.replace("[", "").replace("]", "").replace("'", "");

			for (String color : spColors.split(",")) {
				specificColors.add(color);
			}

		}
		cursor.close();
		db.close();
		return specificColors;
	}

	/**
	 * Same parsing as getSpecificColors, applied to specificoffspring. No row gives an empty list,
	 * and db is closed before returning.
	 */
	public ArrayList<String> getSpecificOffspring(SQLiteDatabase db, String fishName) {
		ArrayList<String> specificOffspring = new ArrayList<String>();
		String spOffspring;
		Cursor cursor = db.rawQuery("SELECT specificoffspring FROM "
				+ EGG_ADITIONAL_TABLE + " WHERE fishname=?", new String[] { fishName });

		if (cursor.moveToFirst()) {
			spOffspring = cursor.getString(cursor.getColumnIndex("specificoffspring"));
			// Example: "['Fire','Smoke']" becomes "Fire,Smoke" and then [Fire, Smoke]. Commas
			// inside a name would split it in two.
			spOffspring = spOffspring.replace("[", "").replace("]", "").replace("'", "");
			for (String name : spOffspring.split(",")) {
				specificOffspring.add(name);
			}

		}
		cursor.close();
		db.close();
		return specificOffspring;
	}

	/**
	 * Returns one inner list per parent pair stored in specificparents, or an empty outer list
	 * when no row exists. Closes db.
	 */
	public ArrayList<ArrayList<String>> getSpecificParents(SQLiteDatabase db,
			String fishName) {
		ArrayList<ArrayList<String>> specificParents = new ArrayList<ArrayList<String>>();
		ArrayList<String> couple;
		String spParents;
		String[] pairs;
		Cursor cursor = db.rawQuery("SELECT specificparents FROM "
				+ EGG_ADITIONAL_TABLE + " WHERE fishname=?", new String[] { fishName });

		if (cursor.moveToFirst()) {
			// Nested list of parent pairs, e.g. [['VoidBuddy','Magnet'],[],..]
			spParents = cursor.getString(cursor.getColumnIndex("specificparents"));
			// Drops the outer brackets with the first and last group's own, then splits between
			// the groups: "'VoidBuddy','Magnet'],[],..." gives "'VoidBuddy','Magnet'", "", ...
			spParents = spParents.substring(2, spParents.length() - 2);
			// The value must be at least four characters long for the substring above to have a
			// valid range.
			pairs = spParents.split("\\],\\[");

			for (String parentPair : pairs) {
				// Quotes are removed before splitting, so "'VoidBuddy','Magnet'" becomes
				// [VoidBuddy, Magnet]. An empty group "" becomes a list holding one empty string,
				// not an empty list.
				String parents[] = parentPair.replace("'", "").split(",");
				couple = new ArrayList<String>();
				for (String parent : parents) {
					couple.add(parent);
				}
				// A new inner list is made for each pair, so the lists added here do not share
				// state.
				specificParents.add(couple);
			}

		}
		cursor.close();
		db.close();
		return specificParents;
	}

	/**
	 * Maps a comma-joined color key to the names of the creatures with that color set, for example
	 * "Fire,Water" to [Boiling, Pop Art, ...]. The query lists the rows in an order that puts
	 * equal color sets next to each other. The loop then cuts the rows into runs, and
	 * fixMapWithSpecificColors moves names whose eggsaditional entry gives other colors. Closes
	 * db.
	 */
	public HashMap<String, ArrayList<String>> getColorGroupsArray(SQLiteDatabase db) {
		// Reloaded because noColor is spliced into the SQL text as a quoted literal, so it must
		// not contain a single quote.
		initializeColors();
		HashMap<String, ArrayList<String>> colorGroups = new HashMap<String, ArrayList<String>>();
		// Outputs noColor as '' in color2 and color3. The ORDER BY sorts each row by its smallest,
		// middle and largest color. For example, Cloud (Water, Wind) and Ice (Wind, Water) both
		// sort as Water, then Wind, in English, and so they come out next to each other.
		Cursor cursor = db.rawQuery("select "
				+ "name as fishname, color1,"
				+ "case color2 when '"
				+ noColor
				+ "' then '' else color2 end as color2, "
				+ "case color3 when '"
				+ noColor
				+ "' then '' else color3 end as color3 "
				+ "from eggs order by "
				+ "case when color2 = '"
				+ noColor
				+ "' then color1 when color3 = '"
				+ noColor
				+ "' then min(color1, color2) else min(color1,color2,color3) end, "
				+ "case when color2 = '"
				+ noColor
				+ "' then '' when color3 = '"
				+ noColor
				+ "' then max(color1, color2) else max(min(color1,color2),min(color1,color3),min(color2,color3)) end, "
				+ "case color3 when '" + noColor
				+ "' then '' else max(color1,color2,color3) end ", null);

		// An empty table skips the loop and puts no groups. The fix-up below still runs.
		if (cursor.moveToFirst()) {
			String key;
			ArrayList<String> names = new ArrayList<String>();
			// These three hold the colors of the first row of the current run. Each later row is
			// compared with them, not with the row before it.
			String color1 = cursor.getString(cursor.getColumnIndex("color1"));
			String color2 = cursor.getString(cursor.getColumnIndex("color2"));
			String color3 = cursor.getString(cursor.getColumnIndex("color3"));

			do {
				// sameGroup ignores color order, so Ice after Cloud stays in the same run.
				if (sameGroup(color1, color2, color3,
						cursor.getString(cursor.getColumnIndex("color1")),
						cursor.getString(cursor.getColumnIndex("color2")),
						cursor.getString(cursor.getColumnIndex("color3")))) {
					names.add(cursor.getString(cursor.getColumnIndex("fishname")));
				} else {
					// The key uses the first member's colors in stored order, with commas only
					// before non-empty colors. Cloud (Water, Wind, '') gives "Water,Wind". Since
					// order among equal sort keys is not fixed, the key could just as well be
					// "Wind,Water", which is why findKeyinColorsGroup tries every order.
					key = color1;
					if (!color2.equals("")) {
						key += "," + color2;
						if (!color3.equals("")) {
							key += "," + color3;
						}
					}
					// A copy is stored because names is cleared and reused for the next run. If a
					// later run builds the same key, put replaces the earlier list.
					colorGroups.put(key, (ArrayList<String>) names.clone());
					names.clear();
					names.add(cursor.getString(cursor.getColumnIndex("fishname")));

					color1 = cursor.getString(cursor.getColumnIndex("color1"));
					color2 = cursor.getString(cursor.getColumnIndex("color2"));
					color3 = cursor.getString(cursor.getColumnIndex("color3"));

				}
			} while (cursor.moveToNext());
			// The last run has no following row to end it inside the loop, so it is keyed and
			// stored here.
			key = color1;
			if (!color2.equals("")) {
				key += "," + color2;
				if (!color3.equals("")) {
					key += "," + color3;
				}
			}
			colorGroups.put(key, (ArrayList<String>) names.clone());

		}
		// Runs before the database is closed because it queries db itself.
		fixMapWithSpecificColors(colorGroups, db);
		cursor.close();
		db.close();
		return colorGroups;
	}

	/**
	 * For each eggsaditional row with a non-empty specificcolors, it finds the group whose list
	 * holds that name and removes the name. It then adds the name to the group whose key has the
	 * same colors in any order, or to a new group keyed by the stripped text. A name that is in no
	 * group is left alone.
	 */
	private void fixMapWithSpecificColors(HashMap<String, ArrayList<String>> colorGroups,
			SQLiteDatabase db) {

		// Rows whose specificcolors is '' are skipped by the query, but "[]" still passes and
		// strips to an empty key.
		Cursor c = db.rawQuery(
				"SELECT fishname,specificcolors "
						+ "FROM eggsaditional where specificcolors != ''", null);
		if (c.moveToFirst()) {
			do {
				System.out.println("fishname: "
						+ c.getString(c.getColumnIndex("fishname")) + " - "
						+ c.getString(c.getColumnIndex("specificcolors")));

				// HashMap iteration order is unspecified, so when a name is in several lists, it
				// is moved from whichever is met first.
				for (final Map.Entry<String, ArrayList<String>> entry : colorGroups
						.entrySet()) {
					if (entry.getValue()
							.contains(c.getString(c.getColumnIndex("fishname")))) {
						// Example: "['Wind','Fire']" is stripped to "Wind,Fire". If the map has
						// "Fire,Wind", that key is returned. The key text must match spelling and
						// spacing exactly, so "Wind, Fire" with a space does not match.
						String key = findKeyinColorsGroup(
								colorGroups,
								c.getString(
										c.getColumnIndex("specificcolors")).replace(
										"[", "").replace("]", "").replace("'", ""));
						// Removed before it is re-added, so if the target group is the one it came
						// from, the name ends up at the end of that list. A list emptied here
						// stays in the map under its key.
						entry.getValue().remove(
								c.getString(c.getColumnIndex("fishname")));
						System.out.println("before: (" + key + ") "
								+ colorGroups.get(key));
						// null means no existing group has these colors in any order.
						if (key != null) {
							colorGroups.get(key).add(
									c.getString(c.getColumnIndex("fishname")));
							System.out.println("after: (" + key + ") "
									+ colorGroups.get(key));
						} else {
							// Putting a new key changes the map while its entry set is being
							// iterated. The break below stops the loop before the iterator moves
							// on.
							ArrayList<String> group = new ArrayList<String>();
							group.add(c.getString(c.getColumnIndex("fishname")));
							colorGroups
									.put(c.getString(c.getColumnIndex("specificcolors"))
											.replace("[", "").replace("]", "")
											.replace("'", ""), group);
							System.out
									.println("after: ("
											+ c.getString(
													c.getColumnIndex("specificcolors"))
													.replace("[", "").replace("]", "")
													.replace("'", "")
											+ ") "
											+ colorGroups.get(c
													.getString(
															c.getColumnIndex("specificcolors"))
													.replace("[", "").replace("]", "")
													.replace("'", "")));
						}
						// Each fish is moved at most once per row; without this, further iteration
						// over the changed map would continue.
						break;
					}
				}
			} while (c.moveToNext());
		}
		c.close();

	}

	/**
	 * Splits keyAux on commas and returns the first map key made of the same parts in any order,
	 * or null. Up to two parts are checked with both orders, three parts with all six, and more
	 * than three always give null. Example: "Fire,Water,Wind" with map key "Water,Fire,Wind"
	 * matches at the third three-part test, key[1],key[0],key[2].
	 */
	private String findKeyinColorsGroup(HashMap<String, ArrayList<String>> colorGroup,
			String keyAux) {
		// An empty keyAux splits into one empty string, so it is checked as the key "".
		String key[] = keyAux.split(",");
		String result = null;
		for (String part : key) {
			System.out.println("splitted key: " + part);
		}
		if (key.length > 3) {
			result = null;
		} else if (key.length == 1) {
			if (colorGroup.containsKey(key[0])) {
				result = key[0];
			}
		} else if (key.length == 2) {
			if (colorGroup.containsKey(key[0] + "," + key[1])) {
				result = key[0] + "," + key[1];

			} else if (colorGroup.containsKey(key[1] + "," + key[0])) {
				result = key[1] + "," + key[0];
			}
		} else {
			if (colorGroup.containsKey(key[0] + "," + key[1] + "," + key[2])) {
				result = key[0] + "," + key[1] + "," + key[2];
			} else if (colorGroup.containsKey(key[0] + "," + key[2] + "," + key[1])) {
				result = key[0] + "," + key[2] + "," + key[1];
			} else if (colorGroup.containsKey(key[1] + "," + key[0] + "," + key[2])) {
				result = key[1] + "," + key[0] + "," + key[2];
			} else if (colorGroup.containsKey(key[1] + "," + key[2] + "," + key[0])) {
				result = key[1] + "," + key[2] + "," + key[0];
			} else if (colorGroup.containsKey(key[2] + "," + key[0] + "," + key[1])) {
				result = key[2] + "," + key[0] + "," + key[1];
			} else if (colorGroup.containsKey(key[2] + "," + key[1] + "," + key[0])) {
				result = key[2] + "," + key[1] + "," + key[0];
			}
		}

		return result;
	}

	/**
	 * Returns true when both color triples have the same number of non-empty colors and each of
	 * c1, c2 and c3 appears among cur1 to cur3. Example: (Fire, Water, '') against (Water, Fire,
	 * '') gives counts of 1 and 1; Fire, Water and '' are all found, so the result is true. Empty
	 * strings count as colors here, which works because the counts already match.
	 */
	private boolean sameGroup(String c1, String c2, String c3, String cur1,
			String cur2, String cur3) {
		boolean result = false;
		int cNum = 0, curNum = 0;
		if (!c2.equals(""))
			cNum++;
		if (!c3.equals(""))
			cNum++;
		if (!cur2.equals(""))
			curNum++;
		if (!cur3.equals(""))
			curNum++;

		// Without this count check, (Fire, '', '') against (Fire, Water, '') would match, because
		// '' is found among the second triple.
		if (cNum == curNum) {
			if ((c1.equals(cur1) || c1.equals(cur2) || c1.equals(cur3))
					&& (c2.equals(cur1) || c2.equals(cur2) || c2.equals(cur3))
					&& (c3.equals(cur1) || c3.equals(cur2) || c3.equals(cur3)))
				result = true;

		}
		return result;
	}

	/**
	 * Inserts every creature as not owned with lvlAvailable 0, using the string fields loaded in
	 * the constructor. The run of entries from Ace to Verdant at the end is the same set onUpgrade
	 * adds.
	 */
	private void initialDBPopulation(SQLiteDatabase db) {
		// A single-color row: color2 and color3 hold noColor, so getPureDragons returns it and
		// creatureNameAdapterForBreeding leaves it out.
		addDragon(0, "Fire", "Babies/Fire.png", 0, common, 210, 0.01f, fire,
				noColor, noColor, db);
		addDragon(0, "Wind", "Babies/Wind.png", 0, common, 200, 0.01f, wind,
				noColor, noColor, db);
		// Two colors: wind and fire. The noColor in color3 shows as '' in getColorGroupsArray, so
		// it joins the group keyed by its two colors.
		addDragon(0, "Smoke", "Babies/Smoke.png", 0, common, 230, 0.5f, wind,
				fire, noColor, db);
		addDragon(0, "Bee", "Babies/Bee.png", 0, uncommon, 240, 0.75f, fire, wind,
				noColor, db);
		addDragon(0, "Earth", "Babies/Earth.png", 0, common, 210, .01f, earth,
				noColor, noColor, db);
		addDragon(0, "Dust", "Babies/Dust.png", 0, common, 230, 2f, wind, earth,
				noColor, db);
		addDragon(0, "Lava", "Babies/Lava.png", 0, common, 240, 1f, earth, fire,
				noColor, db);
		addDragon(0, "Salamander", "Babies/Salamander.png", 0, uncommon, 250,
				1.5f, fire, earth, noColor, db);
		addDragon(0, "Tribal", "Babies/Tribal.png", 0, rare, 330, 12f, fire,
				earth, wind, db);
		// Price -1 and incubation -1f are stored as given. The rarity text ends with limited, so
		// creatureNameAdapter(db, false) leaves it out.
		addDragon(0, "Shooting Star", "Babies/Shooting_Star.png", 0, rare + limited,
				-1, -1f, fire, earth, noColor, db);
		addDragon(0, "Tick Tock", "Babies/Tick_Tock.png", 0, rare + limited, 300,
				-1f, earth, wind, noColor, db);
		addDragon(0, "Prairie", "Babies/Prairie.png", 0, rare + limited, 330, -1f,
				earth, wind, fire, db);
		addDragon(0, "Water", "Babies/Water.png", 0, common, 180, 0.08f, water,
				noColor, noColor, db);
		addDragon(0, "Boiling", "Babies/Boiling.png", 0, common, 210, 4f, fire,
				water, noColor, db);
		addDragon(0, "Ice", "Babies/Ice.png", 0, common, 200, 4f, wind, water,
				noColor, db);
		addDragon(0, "Snow", "Babies/Snow.png", 0, common, 210, 4f, water, earth,
				noColor, db);
		addDragon(0, "Mud", "Babies/Mud.png", 0, uncommon, 220, 6f, earth, water,
				noColor, db);
		addDragon(0, "Cloud", "Babies/Cloud.png", 0, uncommon, 210, 6f, water, wind,
				noColor, db);
		addDragon(0, "Elemental", "Babies/Elemental.png", 0, rare, 310, 12f, earth,
				water, fire, db);
		addDragon(0, "Clownfish", "Babies/Clownfish.png", 0, rare, 300, 12f, water,
				earth, wind, db);
		addDragon(0, "Pop Art", "Babies/Pop_Art.png", 0, rare + limited, 280, -1f,
				fire, water, noColor, db);
		addDragon(0, "Peacock", "Babies/Peacock.png", 0, rare + limited, 270, -1f,
				wind, water, noColor, db);
		addDragon(0, "Agnes", "Babies/Agnes.png", 0, rare + limited, 300, -1f,
				fire, water, wind, db);
		addDragon(0, "Cookie", "Babies/Cookie.png", 0, rare + limited, 310, -1f,
				earth, fire, water, db);
		addDragon(0, "Rastafari", "Babies/Rastafari.png", 0, rare + limited, 300,
				-1f, wind, water, earth, db);
		addDragon(0, "Typhoon", "Babies/Typhoon.png", 0, rare + limited, 300, -1f,
				earth, water, wind, db);
		// lvlExtra is exactly boss, so the breeding adapter and getAllDragons(false) leave it out
		// even though it has two colors.
		addDragon(0, "Mr. Popsicle", "Babies/Mr_Popsicle.png", 0, boss,
				-1, -1f, wind, water, noColor, db);
		addDragon(0, "Plant", "Babies/Plant.png", 0, common, 240, 1f, plant,
				noColor, noColor, db);
		addDragon(0, "Seed", "Babies/Seed.png", 0, common, 260, 6f, wind, plant,
				noColor, db);
		addDragon(0, "Tree", "Babies/Tree.png", 0, common, 270, 6f, earth, plant,
				noColor, db);
		addDragon(0, "Melon", "Babies/Melon.png", 0, common, 240, 6f, water, plant,
				noColor, db);
		addDragon(0, "Candy", "Babies/Candy.png", 0, uncommon, 250, 8f, plant,
				water, noColor, db);
		addDragon(0, "Leaf", "Babies/Leaf.png", 0, uncommon, 270, 8f, plant, wind,
				noColor, db);
		addDragon(0, "Sunflower", "Babies/Sunflower.png", 0, rare, 340, 12f, fire,
				plant, noColor, db);
		addDragon(0, "Agave", "Babies/Agave.png", 0, epic, 390, 16f, fire, water,
				plant, db);
		addDragon(0, "Orange", "Babies/Orange.png", 0, epic, 420, 16f, fire, plant,
				earth, db);
		addDragon(0, "Liquid Fire", "Babies/Liquid_Fire.png", 0, rare + limited,
				380, -1f, water, fire, plant, db);
		addDragon(0, "Palm", "Babies/Palm.png", 0, rare + limited, 380, -1f, plant,
				wind, earth, db);
		addDragon(0, "Farmer", "Babies/Farmer.png", 0, rare + limited, 340, -1f,
				plant, earth, noColor, db);
		addDragon(0, "Faun", "Babies/Faun.png", 0, epic + limited, 390, -1f, plant,
				earth, noColor, db);
		addDragon(0, "Ash", "Babies/Ash.png", 0, epic + limited, 410, -1f, fire,
				plant, wind, db);
		addDragon(0, "Kangaroo", "Babies/Kangaroo.png", 0, epic + limited, 410, -1f,
				wind, fire, plant, db);
		addDragon(0, "Werewolf", "Babies/Werewolf.png", 0, epic + limited, 420, -1f,
				fire, earth, plant, db);
		addDragon(0, "Redflower", "Babies/Redflower.png", 0, epic + limited, 390,
				-1f, plant, fire, water, db);
		addDragon(0, "Cottontail", "Babies/Cottontail.png", 0, epic + limited, 390,
				-1f, plant, earth, water, db);
		addDragon(0, "Kitsune", "Babies/Kitsune.png", 0, epic + limited, 390, -1f,
				water, earth, plant, db);
		addDragon(0, "Go Green", "Babies/Go_Green.png", 0, epic + limited, 380, -1f,
				plant, water, wind, db);
		addDragon(0, "Nurture", "Babies/Nurture.png", 0, epic + limited, 380, -1f,
				plant, wind, water, db);
		addDragon(0, "The Oddest", "Babies/The_Oddest.png", 0, boss,
				-1, -1f, water, plant, noColor, db);
		addDragon(0, "Metal", "Babies/Metal.png", 0, common, 255, 1.5f, metal,
				noColor, noColor, db);
		addDragon(0, "Tornado", "Babies/Tornado.png", 0, common, 275, 6f, wind,
				metal, noColor, db);
		addDragon(0, "Minotaur", "Babies/Minotaur.png", 0, common, 285, 6f, earth,
				metal, noColor, db);
		addDragon(0, "War", "Babies/War.png", 0, common, 285, 6f, metal, fire,
				noColor, db);
		addDragon(0, "Venom", "Babies/Venom.png", 0, common, 315, 8f, plant, metal,
				noColor, db);
		addDragon(0, "Cyborg", "Babies/Cyborg.png", 0, uncommon, 325, 10f, metal,
				plant, noColor, db);
		addDragon(0, "Razor", "Babies/Razor.png", 0, uncommon, 285, 8f, metal,
				wind, noColor, db);
		addDragon(0, "Armored", "Babies/Armored.png", 0, uncommon, 295, 8f, metal,
				earth, noColor, db);
		addDragon(0, "Mercury", "Babies/Mercury.png", 0, rare, 325, 12f, metal,
				water, noColor, db);
		addDragon(0, "Rust", "Babies/Rust.png", 0, rare, 355, 14f, metal, water,
				earth, db);
		addDragon(0, "Regal", "Babies/Regal.png", 0, epic, 395, 16f, wind, metal,
				water, db);
		addDragon(0, "Steampunk", "Babies/Steampunk.png", 0, epic + limited, 395,
				-1f, metal, wind, water, db);
		addDragon(0, "Black Armor", "Babies/Black_Armor.png", 0, epic, 425, 16f,
				earth, wind, metal, db);
		addDragon(0, "Coral", "Babies/Coral.png", 0, epic, 435, 18f, metal, plant,
				water, db);
		addDragon(0, "Golden", "Babies/Golden.png", 0, rare + limited, 355, -1f,
				fire, metal, noColor, db);
		addDragon(0, "Torpedo", "Babies/Torpedo.png", 0, rare + limited, 285, -1f,
				metal, fire, water, db);
		addDragon(0, "Golem", "Babies/Golem.png", 0, epic + limited, 465, -1f,
				earth, metal, plant, db);
		// A boss with three colors. Its colors match Golem's set, so getColorGroupsArray puts both
		// names in one group.
		addDragon(0, "Triad", "Babies/Triad.png", 0, boss, -1, -1f,
				earth, metal, plant, db);
		addDragon(0, "Energy", "Babies/Energy.png", 0, common, 280, 2f, energy,
				noColor, noColor, db);
		addDragon(0, "Plasma", "Babies/Plasma.png", 0, common, 310, 8f, fire,
				energy, noColor, db);
		addDragon(0, "Geiger", "Babies/Geiger.png", 0, common, 310, 8f, earth,
				energy, noColor, db);
		addDragon(0, "Eel", "Babies/Eel.png", 0, common, 280, 8f, water, energy,
				noColor, db);
		addDragon(0, "Honey", "Babies/Honey.png", 0, common, 340, 10f, plant,
				energy, noColor, db);
		addDragon(0, "Tesla", "Babies/Tesla.png", 0, common, 355, 10f, energy,
				metal, noColor, db);
		addDragon(0, "UV", "Babies/UV.png", 0, uncommon, 365, 12f, metal, energy,
				noColor, db);
		addDragon(0, "Meteor", "Babies/Meteor.png", 0, uncommon, 320, 10f, energy,
				fire, noColor, db);
		addDragon(0, "Rainbow", "Babies/Rainbow.png", 0, uncommon, 290, 10f,
				energy, water, noColor, db);
		addDragon(0, "Brick", "Babies/Brick.png", 0, uncommon, 320, 10f, energy,
				earth, noColor, db);
		addDragon(0, "Lightning", "Babies/Lightning.png", 0, rare, 370, 14f, energy,
				wind, noColor, db);
		addDragon(0, "Soccer", "Babies/Soccer.png", 0, rare + limited, 380, 14f,
				energy, earth, noColor, db);
		addDragon(0, "Tololoche", "Babies/Tololoche.png", 0, rare + limited, 410,
				-1f, energy, plant, noColor, db);
		addDragon(0, "Geyser", "Babies/Geyser.png", 0, epic, 430, 18f, fire, water,
				energy, db);
		addDragon(0, "Ruby", "Babies/Ruby.png", 0, epic, 460, 18f, earth, energy,
				fire, db);
		addDragon(0, "Clay", "Babies/Clay.png", 0, epic, 430, 18f, earth, water,
				energy, db);
		addDragon(0, "Ironcast", "Babies/Ironcast.png", 0, epic, 505, 20f, metal,
				fire, energy, db);
		addDragon(0, "Banana", "Babies/Banana.png", 0, epic, 460, 20f, plant, water,
				energy, db);
		addDragon(0, "Emerald", "Babies/Emerald.png", 0, epic, 490, 20f, plant,
				energy, earth, db);
		addDragon(0, "Golden Crow", "Babies/Golden_Crow.png", 0, epic, 535, 22f,
				energy, metal, plant, db);
		addDragon(0, "Tiger", "Babies/Tiger.png", 0, epic, 490, 20f, energy, plant,
				fire, db);
		addDragon(0, "Lynx", "Babies/Lynx.png", 0, rare + limited, 410, -1f,
				energy, fire, earth, db);
		addDragon(0, "Uncle Sam", "Babies/Uncle_Sam.png", 0, epic + limited, 450,
				-1f, wind, energy, fire, db);
		addDragon(0, "Luck", "Babies/Luck.png", 0, epic + limited, 480, -1f, wind,
				plant, energy, db);
		addDragon(0, "Mutant", "Babies/Mutant.png", 0, epic + limited, 490, -1f,
				plant, fire, energy, db);
		addDragon(0, "Machine", "Babies/Machine.png", 0, epic + limited, 495, -1f,
				metal, wind, energy, db);
		addDragon(0, "Wind-Up", "Babies/Wind-Up.png", 0, epic + limited, 495, -1f,
				energy, metal, wind, db);
		addDragon(0, "Robot", "Babies/Robot.png", 0, epic + limited, 505, -1f,
				metal, energy, earth, db);
		addDragon(0, "Thunder Wolf", "Babies/Thunder_Wolf.png", 0, boss,
				-1, -1f, energy, metal, noColor, db);
		addDragon(0, "La Fontaine", "Babies/La_Fontaine.png", 0, boss,
				-1, -1f, fire, water, energy, db);
		addDragon(0, "Atlas", "Babies/Atlas.png", 0, boss, -1, -1f,
				earth, water, energy, db);
		addDragon(0, "Crankster", "Babies/Crankster.png", 0, boss, -1,
				-1f, metal, wind, energy, db);
		addDragon(0, "Venomina", "Babies/Venomina.png", 0, boss, -1,
				-1f, plant, fire, energy, db);
		addDragon(0, "Brickon", "Babies/Brickon.png", 0, boss, -1, -1f,
				energy, earth, noColor, db);
		addDragon(0, "Void", "Babies/Void.png", 0, common, 320, 3f, voidType,
				noColor, noColor, db);
		addDragon(0, "Lumino", "Babies/Lumino.png", 0, common, 350, 8f, fire,
				voidType, noColor, db);
		addDragon(0, "Rain", "Babies/Rain.png", 0, common, 320, 8f, water,
				voidType, noColor, db);
		addDragon(0, "Nightshade", "Babies/Nightshade.png", 0, common, 380, 10f,
				plant, voidType, noColor, db);
		addDragon(0, "Witch", "Babies/Witch.png", 0, common, 420, 12f, energy,
				voidType, noColor, db);
		addDragon(0, "Mist", "Babies/Mist.png", 0, common, 340, 8f, voidType, wind,
				noColor, db);
		addDragon(0, "Shard", "Babies/Shard.png", 0, common, 395, 10f, voidType,
				metal, noColor, db);
		addDragon(0, "Prickly", "Babies/Prickly.png", 0, uncommon, 390, 12f,
				voidType, plant, noColor, db);
		addDragon(0, "Jaws", "Babies/Jaws.png", 0, uncommon, 330, 10f, voidType,
				water, noColor, db);
		addDragon(0, "Doom", "Babies/Doom.png", 0, uncommon, 430, 14f, voidType,
				energy, noColor, db);
		addDragon(0, "Magnet", "Babies/Magnet.png", 0, rare, 420, 14f, earth,
				voidType, noColor, db);
		addDragon(0, "Gladiator", "Babies/Gladiator.png", 0, rare + limited, 420,
				-1f, voidType, fire, noColor, db);
		addDragon(0, "Cosplay", "Babies/Cosplay.png", 0, rare + limited, 410, -1f,
				wind, voidType, noColor, db);
		addDragon(0, "Steel", "Babies/Steel.png", 0, rare + limited, 465, -1f,
				metal, voidType, noColor, db);
		addDragon(0, "Blueflame", "Babies/Blueflame.png", 0, epic, 470, 18f, water,
				voidType, fire, db);
		addDragon(0, "Aurora", "Babies/Aurora.png", 0, epic, 615, 24f, metal,
				energy, voidType, db);
		addDragon(0, "Toxic", "Babies/Toxic.png", 0, epic, 600, 24f, plant, energy,
				voidType, db);
		addDragon(0, "Storm", "Babies/Storm.png", 0, epic, 560, 22f, energy, wind,
				voidType, db);
		addDragon(0, "Dracula", "Babies/Dracula.png", 0, epic, 535, 20f, voidType,
				metal, wind, db);
		addDragon(0, "Swamp", "Babies/Swamp.png", 0, epic, 530, 20f, voidType,
				earth, plant, db);
		addDragon(0, "Alien", "Babies/Alien.png", 0, epic, 575, 22f, voidType,
				metal, plant, db);
		addDragon(0, "Jelly", "Babies/Jelly.png", 0, epic, 540, 22f, voidType,
				energy, water, db);
		addDragon(0, "Radiant", "Babies/Radiant.png", 0, epic + limited, 615, -1f,
				voidType, metal, energy, db);
		addDragon(0, "Eagle", "Babies/Eagle.png", 0, epic + limited, 535, -1f,
				wind, metal, voidType, db);
		addDragon(0, "Envy", "Babies/Envy.png", 0, epic + limited, 575, -1f,
				voidType, plant, metal, db);
		addDragon(0, "Pulsar", "Babies/Pulsar.png", 0, epic + limited, 490, -1f,
				fire, voidType, wind, db);
		addDragon(0, "Monk", "Babies/Monk.png", 0, epic + limited, 490, -1f, wind,
				voidType, fire, db);
		addDragon(0, "Wizard", "Babies/Wizard.png", 0, epic + limited, 490, -1f,
				voidType, fire, wind, db);
		addDragon(0, "Zombie", "Babies/Zombie.png", 0, epic + limited, 500, -1f,
				earth, voidType, fire, db);
		addDragon(0, "Machine Snake", "Babies/Machine_Snake.png", 0, epic + limited,
				570, -1f, voidType, earth, energy, db);
		addDragon(0, "Agent", "Babies/Agent.png", 0, epic + limited, 545, -1f,
				metal, voidType, earth, db);
		addDragon(0, "Ghost", "Babies/Ghost.png", 0, epic + limited, 535, -1f,
				wind, voidType, metal, db);
		addDragon(0, "Ragnarok", "Babies/Ragnarok.png", 0, epic + limited, 545, -1f,
				metal, voidType, fire, db);
		addDragon(0, "Hammerhead", "Babies/Hammerhead.png", 0, epic + limited, 515,
				-1f, water, metal, voidType, db);
		addDragon(0, "Phoenix", "Babies/Phoenix.png", 0, epic + limited, 570, -1f,
				fire, energy, voidType, db);
		addDragon(0, "Pharaoh", "Babies/Pharaoh.png", 0, epic + limited, 490, -1f,
				voidType, wind, earth, db);
		addDragon(0, "The Sludge", "Babies/The_Sludge.png", 0, boss, -1,
				-1f, voidType, energy, water, db);
		addDragon(0, "Gasper", "Babies/Gasper.png", 0, boss, -1, -1f,
				wind, voidType, metal, db);
		addDragon(0, "Korloth", "Babies/Korloth.png", 0, boss, -1, -1f,
				fire, energy, voidType, db);
		// A non-limited legendary. getPureDragons excludes it through color1 != legendary, though
		// color2 and color3 hold noColor.
		addDragon(0, "Dark Machine", "Babies/Dark_Machine.png", 0, legendary, 650,
				48f, legendary, noColor, noColor, db);
		addDragon(0, "Titan", "Babies/Titan.png", 0, legendary, 650, 48f, legendary,
				noColor, noColor, db);
		addDragon(0, "Siren", "Babies/Siren.png", 0, legendary, 650, 48f, legendary,
				noColor, noColor, db);
		addDragon(0, "Pixie", "Babies/Pixie.png", 0, legendary, 650, 48f, legendary,
				noColor, noColor, db);
		addDragon(0, "Narwhale", "Babies/Narwhale.png", 0, legendary, 650, 48f,
				legendary, noColor, noColor, db);
		addDragon(0, "Vortex", "Babies/Vortex.png", 0, legendary, 650, 48f,
				legendary, noColor, noColor, db);
		addDragon(0, "Archangel", "Babies/Archangel.png", 0, legendary + limited,
				650, 48f, legendary, noColor, noColor, db);
		addDragon(0, "Root", "Babies/Root.png", 0, legendary + limited, 650, 48f,
				legendary, noColor, noColor, db);
		addDragon(0, "Love", "Babies/Love.png", 0, legendary + limited, 650, 48f,
				legendary, noColor, noColor, db);
		addDragon(0, "Yin Yang", "Babies/Yin_Yang.png", 0, legendary + limited, 650,
				48f, legendary, noColor, noColor, db);
		addDragon(0, "Firestorm", "Babies/Firestorm.png", 0, legendary + limited,
				650, 48f, legendary, noColor, noColor, db);
		addDragon(0, "Cosmos", "Babies/Cosmos.png", 0, legendary + limited, 650,
				48f, legendary, noColor, noColor, db);
		addDragon(0, "Lantern", "Babies/Lantern.png", 0, legendary + limited, 650,
				48f, legendary, noColor, noColor, db);
		addDragon(0, "Skeleton", "Babies/Skeleton.png", 0, legendary + limited, 650,
				48f, legendary, noColor, noColor, db);
		addDragon(0, "Reindeer", "Babies/Reindeer.png", 0, legendary + limited, 650,
				48f, legendary, noColor, noColor, db);
		addDragon(0, "Planet", "Babies/Planet.png", 0, legendary + limited, 650,
				48f, legendary, noColor, noColor, db);
		addDragon(0, "Pixel", "Babies/Pixel.png", 0, legendary + limited, 650, 48f,
				legendary, noColor, noColor, db);
		addDragon(0, "Comet", "Babies/Comet.png", 0, legendary + limited, 650, 48f,
				legendary, noColor, noColor, db);
		addDragon(0, "Ice Cream", "Babies/Ice_Cream.png", 0, legendary + limited,
				650, 48f, legendary, noColor, noColor, db);
		addDragon(0, "Autumn", "Babies/Autumn.png", 0, legendary + limited, 650,
				48f, legendary, noColor, noColor, db);
		addDragon(0, "Berry", "Babies/Berry.png", 0, legendary + limited, 650, 48f,
				legendary, noColor, noColor, db);
		addDragon(0, "Warlord", "Babies/Warlord.png", 0, legendary + limited, 650,
				48f, legendary, noColor, noColor, db);
		addDragon(0, "Sulfur", "Babies/Sulfur.png", 0, rare + limited,
				-1, -1f, fire, light, noColor, db);
		addDragon(0, "Piggy Bank", "Babies/Piggy_Bank.png", 0, epic + limited,
				-1, -1f, fire, earth, metal, db);
		addDragon(0, "Dark Matter", "Babies/Dark_Matter.png", 0, common,
				-1, 16f, shadow, energy, noColor, db);
		addDragon(0, "Shadow", "Babies/Shadow.png", 0, common, -1, 9f,
				shadow, noColor, noColor, db);
		addDragon(0, "Demonic", "Babies/Demonic.png", 0, common, -1,
				13f, shadow, fire, noColor, db);
		addDragon(0, "Emperor", "Babies/Emperor.png", 0, rare, -1, 19f,
				light, shadow, noColor, db);
		addDragon(0, "Seahorse", "Babies/Seahorse.png", 0, epic + limited,
				-1, -1f, water, plant, fire, db);
		addDragon(0, "Mummy", "Babies/Mummy.png", 0, rare + limited, -1,
				-1f, earth, shadow, noColor, db);
		addDragon(0, "Pirate", "Babies/Pirate.png", 0, common, -1, 13f,
				shadow, water, noColor, db);
		addDragon(0, "Celestial", "Babies/Celestial.png", 0, epic + limited,
				-1, -1f, plant, water, earth, db);
		addDragon(0, "Tsunami", "Babies/Tsunami.png", 0, epic + limited,
				-1, -1f, water, voidType, wind, db);
		addDragon(0, "Shaman", "Babies/Shaman.png", 0, epic + limited,
				-1, -1f, shadow, earth, plant, db);
		addDragon(0, "Classical", "Babies/Classical.png", 0, common,
				-1, 13f, light, wind, noColor, db);
		addDragon(0, "Jungle", "Babies/Jungle.png", 0, common, -1,
				13f, light, plant, noColor, db);
		addDragon(0, "Summer", "Babies/Summer.png", 0, rare + limited,
				-1, -1f, water, light, noColor, db);
		addDragon(0, "Fungus", "Babies/Fungus.png", 0, common, -1, 13f,
				shadow, plant, noColor, db);
		addDragon(0, "Reaper", "Babies/Reaper.png", 0, common, -1, 13f,
				shadow, metal, noColor, db);
		addDragon(0, "Abyss", "Babies/Abyss.png", 0, epic, -1, 31f,
				shadow, voidType, wind, db);
		addDragon(0, "Yeti", "Babies/Yeti.png", 0, common, -1, 13f,
				light, metal, noColor, db);
		addDragon(0, "Solar", "Babies/Solar.png", 0, common, -1, 13f,
				light, fire, noColor, db);
		addDragon(0, "Imperial", "Babies/Imperial.png", 0, rare + limited,
				-1, -1f, water, fire, wind, db);
		addDragon(0, "Paladin", "Babies/Paladin.png", 0, epic + limited,
				-1, -1f, light, earth, plant, db);
		addDragon(0, "Bronze", "Babies/Bronze.png", 0, epic, -1, 25f,
				light, metal, shadow, db);
		addDragon(0, "Frostbite", "Babies/Frostbite.png", 0, epic, -1,
				28f, shadow, water, wind, db);
		addDragon(0, "Spikey", "Babies/Spikey.png", 0, common, -1,
				13f, light, earth, noColor, db);
		addDragon(0, "Cherry Blossom", "Babies/Cherry_Blossom.png", 0, epic + limited,
				-1, -1f, plant, water, fire, db);
		addDragon(0, "Lightfish", "Babies/Lightfish.png", 0, common, -1,
				13f, light, water, noColor, db);
		addDragon(0, "Meteorite", "Babies/Meteorite.png", 0, epic + limited,
				-1, -1f, voidType, shadow, light, db);
		addDragon(0, "Tempest", "Babies/Tempest.png", 0, epic + limited,
				-1, -1f, wind, water, energy, db);
		addDragon(0, "Stardust", "Babies/Stardust.png", 0, epic, -1,
				34f, shadow, light, voidType, db);
		addDragon(0, "Rogue", "Babies/Rogue.png", 0, common, -1, 13f,
				shadow, earth, noColor, db);
		// Unlike the other legendary rows, it also has two real colors after the legendary text in
		// color1.
		addDragon(0, "Crystal", "Babies/Crystal.png", 0, legendary + limited,
				-1, -1f, legendary, light, earth, db);
		addDragon(0, "Fireball", "Babies/Fireball.png", 0, uncommon + limited,
				-1, -1f, fire, wind, noColor, db);
		addDragon(0, "Empress", "Babies/Empress.png", 0, epic + limited,
				-1, -1f, energy, shadow, plant, db);
		addDragon(0, "Heavy Metal", "Babies/Heavy_Metal.png", 0, rare + limited,
				-1, -1f, metal, shadow, noColor, db);
		addDragon(0, "Missile", "Babies/Missile.png", 0, common, -1,
				16f, light, energy, noColor, db);
		addDragon(0, "Crusader", "Babies/Crusader.png", 0, epic + limited,
				-1, -1f, fire, metal, earth, db);
		addDragon(0, "Rocker", "Babies/Rocker.png", 0, epic, -1, 25f,
				shadow, energy, fire, db);
		addDragon(0, "Nightmare", "Babies/Nightmare.png", 0, common, -1,
				16f, shadow, voidType, noColor, db);
		addDragon(0, "Light", "Babies/Light.png", 0, common, -1, 8f,
				light, noColor, noColor, db);
		addDragon(0, "Obsidian", "Babies/Obsidian.png", 0, common, -1,
				13f, shadow, wind, noColor, db);
		addDragon(0, "X Ray", "Babies/X_Ray.png", 0, common, -1, 16f,
				light, voidType, noColor, db);
		addDragon(0, "Ninja", "Babies/Ninja.png", 0, rare + limited, -1,
				-1f, fire, shadow, noColor, db);
		addDragon(0, "Maple Leaf", "Babies/Maple_Leaf.png", 0, epic + limited,
				-1, -1f, plant, fire, earth, db);
		addDragon(0, "Sparkler", "Babies/Sparkler.png", 0, epic + limited,
				-1, -1f, fire, metal, energy, db);
		addDragon(0, "Palette", "Babies/Palette.png", 0, rare + limited,
				-1, -1f, wind, energy, noColor, db);
		addDragon(0, "Tricolor", "Babies/Tricolor.png", 0, rare + limited,
				-1, -1f, water, metal, noColor, db);
		addDragon(0, "Star Stripe", "Babies/Star_Stripe.png", 0, epic + limited,
				-1, -1f, metal, energy, fire, db);
		addDragon(0, "Academic", "Babies/Academic.png", 0, epic + limited,
				-1, -1f, earth, plant, wind, db);
		addDragon(0, "Mountain", "Babies/Mountain.png", 0, epic + limited,
				-1, -1f, earth, plant, metal, db);
		addDragon(0, "Balloon", "Babies/Balloon.png", 0, epic + limited,
				-1, -1f, fire, wind, energy, db);
		addDragon(0, "Gentleman", "Babies/Gentleman.png", 0, epic + limited,
				-1, -1f, plant, earth, metal, db);
		addDragon(0, "Golden Green", "Babies/Golden_Green.png", 0, rare + limited,
				-1, -1f, plant, fire, noColor, db);
		// From here to the end, the entries match the ones onUpgrade adds, so an upgraded install
		// and a new one end up with the same names.
		addDragon(0, "Ace", "Babies/Ace.png", 0, epic + limited, 460, 18f, energy,
				earth, fire, db);
		addDragon(0, "Arboreal", "Babies/Arboreal.png", 0, epic + limited, 390, -1f,
				earth, water, plant, db);
		addDragon(0, "Assassin", "Babies/Assassin.png", 0, uncommon + limited, 405,
				-1f, voidType, metal, noColor, db);
		addDragon(0, "Astronaut", "Babies/Astronaut.png", 0, rare + limited, 570,
				-1f, legendary, noColor, noColor, db);
		addDragon(0, "Bonehead", "Babies/Bonehead.png", 0, boss, -1,
				-1f, shadow, metal, noColor, db);
		addDragon(0, "Brutus", "Babies/Brutus.png", 0, boss, -1, -1f,
				shadow, fire, noColor, db);
		addDragon(0, "Bundt", "Babies/Bundt.png", 0, epic + limited, 460, 20f,
				energy, water, plant, db);
		addDragon(0, "Butterfly", "Babies/Butterfly.png", 0, rare + limited, 590,
				-1f, energy, light, plant, db);
		addDragon(0, "Calavera", "Babies/Calavera.png", 0, epic, 490, 18f, voidType,
				wind, earth, db);
		addDragon(0, "Carnival", "Babies/Carnival.png", 0, epic + limited, 610, 24f,
				fire, energy, light, db);
		addDragon(0, "Castle", "Babies/Castle.png", 0, epic + limited, 585, -1f,
				earth, metal, shadow, db);
		addDragon(0, "Ceramic", "Babies/Ceramic.png", 0, epic + limited, 530, -1f,
				light, fire, wind, db);
		addDragon(0, "Ceremony", "Babies/Ceremony.png", 0, common + limited, 270,
				-1f, fire, plant, noColor, db);
		addDragon(0, "Champion", "Babies/Champion.png", 0, epic + limited, 420, 16f,
				earth, plant, fire, db);
		addDragon(0, "Chef", "Babies/Chef.png", 0, epic + limited, 465, 18f, metal,
				fire, plant, db);
		addDragon(0, "Cupid", "Babies/Cupid.png", 0, epic + limited, 430, -1f,
				energy, fire, water, db);
		addDragon(0, "Dainty", "Babies/Dainty.png", 0, epic + limited, 510, -1f,
				light, fire, water, db);
		addDragon(0, "Dice", "Babies/Dice.png", 0, epic + limited, 500, -1f, wind,
				light, noColor, db);
		addDragon(0, "Digital", "Babies/Digital.png", 0, rare + limited, 425, -1f,
				energy, metal, noColor, db);
		addDragon(0, "Droid", "Babies/Droid.png", 0, epic + limited, 615, -1f,
				voidType, energy, metal, db);
		addDragon(0, "Duanwu", "Babies/Duanwu.png", 0, epic + limited, 585, -1f,
				metal, fire, shadow, db);
		addDragon(0, "Echo", "Babies/Echo.png", 0, epic + limited, 530, 20f,
				shadow, fire, wind, db);
		addDragon(0, "Elephant", "Babies/Elephant.png", 0, epic + limited, 570, -1f,
				earth, fire, wind, db);
		addDragon(0, "Elixir", "Babies/Elixir.png", 0, epic, 380, 16f, water,
				plant, wind, db);
		addDragon(0, "Frankie", "Babies/Frankie.png", 0, epic + limited, 570, -1f,
				earth, voidType, energy, db);
		addDragon(0, "Gem", "Babies/Gem.png", 0, epic + limited, 610, 24f, energy,
				light, earth, db);
		addDragon(0, "Genie", "Babies/Genie.png", 0, rare + limited, 430, -1f,
				water, light, noColor, db);
		addDragon(0, "Ginger", "Babies/Ginger.png", 0, rare + limited, 300, -1f,
				wind, water, fire, db);
		addDragon(0, "Gobbler", "Babies/Gobbler.png", 0, epic + limited, 350, -1f,
				wind, earth, water, db);

		addDragon(0, "Goblin", "Babies/Goblin.png", 0, common + limited, 230, -1f,
				earth, wind, noColor, db);
		addDragon(0, "Gorilla", "Babies/Gorilla.png", 0, epic + limited, 570, -1f,
				plant, shadow, earth, db);
		addDragon(0, "Guardian", "Babies/Guardian.png", 0, legendary + limited, 905,
				-1f, legendary, noColor, noColor, db);
		addDragon(0, "Handyman", "Babies/Handyman.png", 0, epic + limited, 585, -1f,
				metal, earth, shadow, db);
		addDragon(0, "Heavenly", "Babies/Heavenly.png", 0, epic + limited, 435, 16f,
				earth, fire, metal, db);
		addDragon(0, "Helper", "Babies/Helper.png", 0, rare + limited, 490, 18f,
				plant, light, noColor, db);
		addDragon(0, "Hippie", "Babies/Hippie.png", 0, rare + limited, 510, 20f,
				wind, light, plant, db);
		addDragon(0, "Holly", "Babies/Holly.png", 0, epic + limited, 560, -1f, plant,
				wind, light, db);
		addDragon(0, "Horn", "Babies/Horn.png", 0, epic + limited, 760, -1f, shadow,
				light, energy, db);
		addDragon(0, "Jester", "Babies/Jester.png", 0, epic + limited, 570, -1f,
				fire, shadow, plant, db);
		addDragon(0, "Jingle", "Babies/Jingle.png", 0, epic + limited, 570, -1f,
				fire, plant, light, db);
		addDragon(0, "Kongming", "Babies/Kongming.png", 0, epic + limited, 690, -1f,
				light, shadow, fire, db);
		addDragon(0, "Leopard", "Babies/Leopard.png", 0, epic + limited, 450, -1f,
				energy, wind, earth, db);
		addDragon(0, "Liberty", "Babies/Liberty.png", 0, epic + limited, 575, -1f,
				light, wind, metal, db);
		addDragon(0, "Lil Chick", "Babies/Lil_Chick.png", 0, rare + limited, 330,
				-1f, plant, wind, noColor, db);
		addDragon(0, "Matriarch", "Babies/Matriarch.png", 0, epic + limited, 490,
				-1f, fire, plant, energy, db);
		addDragon(0, "Mech", "Babies/Mech.png", 0, rare + limited, 505, -1f, metal,
				light, noColor, db);
		addDragon(0, "Midnight", "Babies/Midnight.png", 0, epic, 515, 20f, metal,
				voidType, water, db);
		addDragon(0, "Moon Rabit", "Babies/Moon_Rabit.png", 0, epic + limited, 500,
				20f, voidType, water, plant, db);
		addDragon(0, "Mystic", "Babies/Mystic.png", 0, rare, 330, 12f, fire, wind,
				earth, db);
		addDragon(0, "Orca", "Babies/Orca.png", 0, epic + limited, 520, -1f,
				voidType, plant, wind, db);
		addDragon(0, "Panda", "Babies/Panda.png", 0, epic + limited, 390, -1f,
				earth, plant, water, db);
		addDragon(0, "Pilgrim", "Babies/Pilgrim.png", 0, rare + limited, 460, -1f,
				earth, light, noColor, db);
		addDragon(0, "Polar Bear", "Babies/Polar_Bear.png", 0, epic + limited, 460,
				-1f, wind, water, voidType, db);
		addDragon(0, "Pumpkin", "Babies/Pumpkin.png", 0, epic + limited, 420, -1f,
				plant, earth, fire, db);
		addDragon(0, "Quadwing", "Babies/Quadwing.png", 0, epic, 640, 24f, voidType,
				shadow, wind, db);
		addDragon(0, "Rhino", "Babies/Rhino.png", 0, epic + limited, 545, -1f,
				metal, earth, voidType, db);
		addDragon(0, "Robocluck", "Babies/Robocluck.png", 0, epic + limited, 615,
				-1f, metal, voidType, energy, db);
		addDragon(0, "Rock Snake", "Babies/Rock_Snake.png", 0, rare + limited, 505,
				-1f, metal, shadow, noColor, db);
		addDragon(0, "Samurai", "Babies/Samurai.png", 0, uncommon + limited, 310,
				-1f, energy, wind, noColor, db);
		addDragon(0, "Sea Turtle", "Babies/Sea_Turtle.png", 0, epic + limited, 460,
				-1f, water, plant, energy, db);
		addDragon(0, "Sentinel", "Babies/Sentinel.png", 0, legendary, 650, 48f,
				legendary, noColor, noColor, db);
		addDragon(0, "Shamrock", "Babies/Shamrock.png", 0, epic + limited, 435, -1f,
				metal, fire, earth, db);
		addDragon(0, "Slam Dunk", "Babies/Slam_Dunk.png", 0, epic + limited, 490,
				18f, wind, earth, voidType, db);
		addDragon(0, "Snowball", "Babies/Snowball.png", 0, boss, -1,
				-1f, light, metal, noColor, db);
		addDragon(0, "Spruce", "Babies/Spruce.png", 0, epic + limited, 640, -1f,
				plant, light, energy, db);
		addDragon(0, "Stache", "Babies/Stache.png", 0, legendary + limited, 740,
				48f, legendary, noColor, noColor, db);
		addDragon(0, "Student", "Babies/Student.png", 0, epic + limited, 490, -1f,
				plant, earth, energy, db);
		addDragon(0, "Submarine", "Babies/Submarine.png", 0, rare + limited, 430,
				16f, water, shadow, noColor, db);
		addDragon(0, "Sunrise", "Babies/Sunrise.png", 0, epic + limited, 680, -1f,
				light, shadow, wind, db);
		addDragon(0, "Sweet Treat", "Babies/Sweet_Treat.png", 0, epic + limited, 460,
				-1f, energy, plant, water, db);
		addDragon(0, "Tiki", "Babies/Tiki.png", 0, epic, 610, 24f, light, energy,
				fire, db);
		addDragon(0, "Touchdown", "Babies/Touchdown.png", 0, epic + limited, 570,
				22f, earth, shadow, plant, db);
		addDragon(0, "Tracht", "Babies/Tracht.png", 0, epic + limited, 555, 22f,
				water, shadow, metal, db);
		addDragon(0, "Treater", "Babies/Treater.png", 0, rare + limited, 570, -1f,
				voidType, shadow, noColor, db);
		addDragon(0, "Unicorn", "Babies/Unicorn.png", 0, epic + limited, 530, -1f,
				light, wind, earth, db);
		addDragon(0, "Verdant", "Babies/Verdant.png", 0, legendary + limited, 740,
				-1f, legendary, noColor, noColor, db);
	}

	/**
	 * Reloads every localized rarity and color string from resources. They are written into rows
	 * by addDragon and compared with stored rows in queries, so a row only matches while these
	 * strings equal the text it was stored with.
	 */
	private void initializeColors() {
		crafted = context.getString(R.string.Crafted);
		common = context.getString(R.string.Common);
		rare = context.getString(R.string.Rare);
		uncommon = context.getString(R.string.Uncommon);
		epic = context.getString(R.string.Epic);
		boss = context.getString(R.string.Boss);
		fire = context.getString(R.string.Fire);
		wind = context.getString(R.string.Wind);
		earth = context.getString(R.string.Earth);
		water = context.getString(R.string.Water);
		plant = context.getString(R.string.Plant);
		metal = context.getString(R.string.Metal);
		energy = context.getString(R.string.Energy);
		voidType = context.getString(R.string.Void);
		legendary = context.getString(R.string.Legendary);
		shadow = context.getString(R.string.Shadow);
		light = context.getString(R.string.Light);
		noColor = context.getString(R.string.NoColor);
		win = context.getString(R.string.Win);
		goal = context.getString(R.string.Goal);
		limited = context.getString(R.string.Limited);
	}

	/**
	 * haveIt 0 is the value updateCreatureStatus uses for not owned, and 1 for owned. Many callers
	 * pass -1 for price and -1f for incubTime, and these are stored as given. A name that is
	 * already stored is skipped.
	 */
	private void addDragon(int haveIt, String name, String babyImage,
			Integer lvlAvailable, String lvlExtra, int price, float incubTime,
			String color1, String color2, String color3, SQLiteDatabase db) {

		// One count query per call, so filling the table runs a count and an insert per creature.
		// The = comparison on TEXT is case-sensitive, so "ace" would not count as "Ace".
		if (DatabaseUtils.queryNumEntries(db, EGG_TABLE, "name = ?", new String[] { name }) > 0)
			return;
		ContentValues values = new ContentValues();
		values.put("haveit", haveIt);
		values.put("name", name);
		values.put("babyimage", babyImage);
		values.put("lvlavailable", lvlAvailable);
		values.put("lvlExtra", lvlExtra);
		values.put("price", price);
		values.put("incubtime", incubTime);
		values.put("color1", color1);
		values.put("color2", color2);
		values.put("color3", color3);

		// No conflict clause or constraint applies, so the name check above is what keeps one row
		// per name.
		db.insert(EGG_TABLE, null, values);
	}

	/**
	 * Builds a Dragon from the first row with this exact name, or returns null if none exists.
	 * lvlavailable is not passed to Dragon. Closes db.
	 */
	public Dragon getDragonByName(String name, SQLiteDatabase db) {
		Dragon dragon = null;

		Cursor cursor = db.rawQuery("SELECT * FROM " + EGG_TABLE + " WHERE "
				+ "name=?", new String[] { name });

		if (cursor.moveToFirst()) {
			dragon = new Dragon(cursor.getInt(cursor.getColumnIndex("haveit")),
					cursor.getString(cursor.getColumnIndex("name")),
					cursor.getString(cursor.getColumnIndex("babyimage")),
					cursor.getString(cursor.getColumnIndex("lvlExtra")),
					cursor.getInt(cursor.getColumnIndex("price")),
					cursor.getFloat(cursor.getColumnIndex("incubtime")),
					cursor.getString(cursor.getColumnIndex("color1")),
					cursor.getString(cursor.getColumnIndex("color2")),
					cursor.getString(cursor.getColumnIndex("color3")));

		}
		cursor.close();
		db.close();
		return dragon;
	}

	/**
	 * Returns a spinner adapter of creature names sorted by name. Rows with lvlExtra equal to boss
	 * are left out. Limited rows are kept only with a legendary color1, and single-color rows only
	 * with a legendary color1. Example: Fire is left out (one color), Smoke is kept, Pop Art is
	 * left out (limited), Guardian is kept (legendary color1).
	 */
	public ArrayAdapter<String> creatureNameAdapterForBreeding(SQLiteDatabase db) {
		// The localized strings are spliced in as quoted literals, so they must not contain a
		// single quote. LIKE in SQLite ignores ASCII case, and a % or _ in the limited text would
		// act as a wildcard.
		Cursor c = db.rawQuery(
				"SELECT name FROM " + EGG_TABLE + " WHERE lvlExtra != '" + boss
						+ "' AND (lvlExtra NOT LIKE '%" + limited + "' OR color1 = '"
						+ legendary + "') AND (color2 != '" + noColor
						+ "' OR color1 = '" + legendary + "')  ORDER BY name ASC",
				null);
		ArrayList<String> data = new ArrayList<String>();
		if (c.moveToFirst()) {
			do {
				data.add(c.getString(c.getColumnIndex("name")));
			} while (c.moveToNext());
		}
		c.close();
		// The database is closed before the adapter is built; the adapter holds only the copied
		// names.
		db.close();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, data);
		// The closed spinner uses the platform layout and the drop-down uses the app's multiline
		// layout.
		dataAdapter.setDropDownViewResource(R.layout.spinner_multiline);
		return dataAdapter;

	}

	/**
	 * Returns a spinner adapter of all names sorted by name. With includeLimited false, rows whose
	 * lvlExtra ends in the limited text are dropped. Closes db.
	 */
	public ArrayAdapter<String> creatureNameAdapter(SQLiteDatabase db,
			boolean includeLimited) {

		Cursor c;
		if (includeLimited) {
			c = db.rawQuery("SELECT name FROM " + EGG_TABLE + " ORDER BY name ASC",
					null);
		} else {
			c = db.rawQuery("SELECT name FROM " + EGG_TABLE + " WHERE lvlExtra NOT LIKE '%"
					+ limited + "'  ORDER BY name ASC", null);
		}

		ArrayList<String> data = new ArrayList<String>();
		if (c.moveToFirst()) {
			do {
				data.add(c.getString(c.getColumnIndex("name")));
			} while (c.moveToNext());
		}

		c.close();
		db.close();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, data);
		dataAdapter.setDropDownViewResource(R.layout.spinner_multiline);
		return dataAdapter;

	}

	/**
	 * Shows a progress dialog, reads every row on a new thread, and then lets populateList set the
	 * adapter and dismiss the dialog. It must be called on a thread with a Looper, normally the
	 * main thread.
	 */
	public void loadCreatures(Activity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
		dialog = ProgressDialog.show(activity, "", activity.getResources()
				.getString(R.string.Loading));
		// The list is replaced before the thread starts; only the worker adds to it until the
		// message is sent.
		list = new ArrayList<Dragon>();
		Thread t = new Thread(new Runnable() {

			// The no-arg Handler binds to the Looper of the thread running this initializer. The
			// Runnable is built on the calling thread, so handleMessage, and with it populateList,
			// runs there and may touch views.
			private Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					populateList();
				}
			};

			@Override
			public void run() {
				// Opening the database here may run onCreate or onUpgrade on this worker thread.
				SQLiteDatabase db = getWritableDatabase();
				Cursor cursor = db.rawQuery("SELECT * FROM " + EGG_TABLE
						+ "  ORDER BY name ASC", null);
				if (cursor.moveToFirst()) {
					do {
						list.add(new Dragon(cursor.getInt(cursor
								.getColumnIndex("haveit")), cursor.getString(cursor
								.getColumnIndex("name")), cursor.getString(cursor
								.getColumnIndex("babyimage")), cursor.getString(cursor
								.getColumnIndex("lvlExtra")), cursor.getInt(cursor
								.getColumnIndex("price")), cursor.getFloat(cursor
								.getColumnIndex("incubtime")), cursor.getString(cursor
								.getColumnIndex("color1")), cursor.getString(cursor
								.getColumnIndex("color2")), cursor.getString(cursor
								.getColumnIndex("color3"))));
						System.out.println(cursor.getString(cursor
								.getColumnIndex("name")));
					} while (cursor.moveToNext());
				}

				// Both are closed before the message is sent, so populateList sees a complete
				// list.
				cursor.close();
				db.close();
				handler.sendEmptyMessage(0);

			}
		});
		t.start();
	}

	/**
	 * Builds the adapter from the shared list and activity. Any exception from dismiss is
	 * swallowed, and in that case dialog keeps its old value.
	 */
	private void populateList() {
		CreatureListAdapter adapter = new CreatureListAdapter(activity, list);
		listView.setAdapter(adapter);
		try {
			dialog.dismiss();
			dialog = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Sets haveit to 1 or 0 on every row with this exact name; no matching row means no change.
	 * Unlike most methods here, it leaves db open.
	 */
	public void updateCreatureStatus(SQLiteDatabase db, String name, boolean haveIt) {

		ContentValues values = new ContentValues();
		if (haveIt) {
			values.put("haveit", 1);
		} else {
			values.put("haveit", 0);
		}

		db.update(EGG_TABLE, values, "name = ?", new String[] { name });

	}

	/**
	 * Same flow as the other loadCreatures, but it runs the caller's SQL as given. The result must
	 * include haveit, name, babyimage, lvlExtra, price, incubtime and color1 to color3; a missing
	 * column gives getColumnIndex -1, which the getters below cannot read.
	 */
	public void loadCreatures(Activity activity, ListView listView, final String statement) {
		this.activity = activity;
		this.listView = listView;
		this.statement = statement;
		dialog = ProgressDialog.show(activity, "", activity.getResources()
				.getString(R.string.Loading));
		list = new ArrayList<Dragon>();
		Thread t = new Thread(new Runnable() {

			private Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					populateList();
				}
			};

			@Override
			public void run() {
				// Counts rows only for the total printed after the loop.
				int i = 0;
				SQLiteDatabase db = getWritableDatabase();
				Cursor cursor = db.rawQuery(statement, null);
				if (cursor.moveToFirst()) {
					do {
						list.add(new Dragon(cursor.getInt(cursor
								.getColumnIndex("haveit")), cursor.getString(cursor
								.getColumnIndex("name")), cursor.getString(cursor
								.getColumnIndex("babyimage")), cursor.getString(cursor
								.getColumnIndex("lvlExtra")), cursor.getInt(cursor
								.getColumnIndex("price")), cursor.getFloat(cursor
								.getColumnIndex("incubtime")), cursor.getString(cursor
								.getColumnIndex("color1")), cursor.getString(cursor
								.getColumnIndex("color2")), cursor.getString(cursor
								.getColumnIndex("color3"))));
						i++;
					} while (cursor.moveToNext());
					System.out.println("TOTAL: " + i);
				}

				cursor.close();
				db.close();
				handler.sendEmptyMessage(0);

			}
		});
		t.start();
	}

	/**
	 * Opens its own database and returns every row as a Dragon in table order. With includeBosses
	 * false, rows whose lvlExtra equals boss are left out. The result is assigned to the shared
	 * list field first, so a later loadCreatures call replaces that field but not the list already
	 * returned.
	 */
	public ArrayList<Dragon> getAllDragons(boolean includeBosses) {
		list = new ArrayList<Dragon>();
		SQLiteDatabase db = getWritableDatabase();

		Cursor cursor;
		if (includeBosses) {
			cursor = db.rawQuery("SELECT * FROM " + EGG_TABLE, null);
		} else {
			cursor = db.rawQuery("SELECT * FROM " + EGG_TABLE + " WHERE lvlExtra != '"
					+ boss + "'", null);
		}

		if (cursor.moveToFirst()) {
			do {
				list.add(new Dragon(cursor.getInt(cursor.getColumnIndex("haveit")),
						cursor.getString(cursor.getColumnIndex("name")), cursor
								.getString(cursor.getColumnIndex("babyimage")),
						cursor.getString(cursor.getColumnIndex("lvlExtra")), cursor
								.getInt(cursor.getColumnIndex("price")), cursor
								.getFloat(cursor.getColumnIndex("incubtime")),
						cursor.getString(cursor.getColumnIndex("color1")), cursor
								.getString(cursor.getColumnIndex("color2")), cursor
								.getString(cursor.getColumnIndex("color3"))));
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Returns rows with one real color: color2 and color3 equal noColor and color1 is not
	 * legendary. Example: Fire, Water and Light are returned; Dark Machine is not, since its
	 * color1 is legendary. Like getAllDragons, it reuses the shared list field.
	 */
	public ArrayList<Dragon> getPureDragons() {
		list = new ArrayList<Dragon>();
		SQLiteDatabase db = getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT * FROM " + EGG_TABLE + " WHERE color1 != '"
				+ legendary + "' AND color2 = '" + noColor + "' AND color3 = '"
				+ noColor + "' ", null);

		if (cursor.moveToFirst()) {
			do {
				list.add(new Dragon(cursor.getInt(cursor.getColumnIndex("haveit")),
						cursor.getString(cursor.getColumnIndex("name")), cursor
								.getString(cursor.getColumnIndex("babyimage")),
						cursor.getString(cursor.getColumnIndex("lvlExtra")), cursor
								.getInt(cursor.getColumnIndex("price")), cursor
								.getFloat(cursor.getColumnIndex("incubtime")),
						cursor.getString(cursor.getColumnIndex("color1")), cursor
								.getString(cursor.getColumnIndex("color2")), cursor
								.getString(cursor.getColumnIndex("color3"))));
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Builds a fresh list of 14 entries each call: NotSelected first, eleven color names, then
	 * Boss and NoColor last. getMissingColors removes the first and last by position, so this
	 * order must be kept.
	 */
	public ArrayList<String> getColors() {
		ArrayList<String> colors = new ArrayList<String>();

		colors.add(context.getString(R.string.NotSelected));
		colors.add(context.getString(R.string.Fire));
		colors.add(context.getString(R.string.Wind));
		colors.add(context.getString(R.string.Earth));
		colors.add(context.getString(R.string.Water));
		colors.add(context.getString(R.string.Plant));
		colors.add(context.getString(R.string.Metal));
		colors.add(context.getString(R.string.Energy));
		colors.add(context.getString(R.string.Void));
		colors.add(context.getString(R.string.Shadow));
		colors.add(context.getString(R.string.Light));
		colors.add(context.getString(R.string.Legendary));
		colors.add(context.getString(R.string.Boss));
		colors.add(context.getString(R.string.NoColor));
		return colors;
	}

	/**
	 * Returns non-limited creatures whose color1 and color2 are both among the chosen colors;
	 * color3 is not checked. Example with [Fire, Water]: Boiling (fire, water) and Agave (fire,
	 * water, plant) are returned, Smoke (wind, fire) is not, and Pop Art is dropped as limited.
	 * Callers must leave at least one of the twelve colors unselected, since the trailing-AND trim
	 * assumes a clause was added.
	 */
	public ArrayList<Dragon> getColorCombinatedCreatures(
			ArrayList<String> combinateColors) {
		SQLiteDatabase db = getWritableDatabase();
		// Only limited is reloaded here, as it is the one field this query binds.
		limited = context.getString(R.string.Limited);
		ArrayList<Dragon> combinedCreatures = new ArrayList<Dragon>();

		ArrayList<String> missingColors = getMissingColors(combinateColors);

		// Adds one clause per missing color, each excluding rows whose color1 or color2 is that
		// color; color3 is not part of the test. Example: combinateColors [Fire, Water] leaves 10
		// missing colors. That gives 10 clauses and 20 arguments, plus one argument for limited,
		// 21 in all.
		String whereClause = "WHERE ";
		ArrayList<String> selArgs = new ArrayList<String>();
		for (int i = 0; i < missingColors.size(); i++) {
			whereClause += "(color1 != ? AND color2 != ?) AND ";
			selArgs.add(missingColors.get(i));
			selArgs.add(missingColors.get(i));
		}
		// Strip the trailing " AND "
		whereClause = whereClause.substring(0, whereClause.length() - 5);
		// Limited rows store the rarity text followed by the limited text, so it is matched as a
		// suffix.
		whereClause += " AND lvlExtra NOT LIKE ?";
		// With limited as "Limited", this binds "%Limited", matching any lvlExtra ending in that
		// text. Rows with an exact boss or rarity value still pass.
		selArgs.add("%" + limited);
		// Prints the query and its arguments to standard output before running it.
		System.out.println("SELECT * FROM " + EGG_TABLE + " " + whereClause);
		System.out.println(selArgs.toString());
		Cursor cursor = db.rawQuery("SELECT * FROM " + EGG_TABLE + " " + whereClause,
				selArgs.toArray(new String[] {}));
		if (cursor.moveToFirst()) {
			do {
				combinedCreatures.add(new Dragon(cursor.getInt(cursor
						.getColumnIndex("haveit")), cursor.getString(cursor
						.getColumnIndex("name")), cursor.getString(cursor
						.getColumnIndex("babyimage")), cursor.getString(cursor
						.getColumnIndex("lvlExtra")), cursor.getInt(cursor
						.getColumnIndex("price")), cursor.getFloat(cursor
						.getColumnIndex("incubtime")), cursor.getString(cursor
						.getColumnIndex("color1")), cursor.getString(cursor
						.getColumnIndex("color2")), cursor.getString(cursor
						.getColumnIndex("color3"))));
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return combinedCreatures;

	}

	/**
	 * Starts from getColors, drops the NotSelected and NoColor entries by position, and removes
	 * each chosen color. Twelve candidates remain before removal: ten colors plus Legendary and
	 * Boss. Choosing [Fire, Water] leaves 10. A chosen value that is not in the list, or a
	 * duplicate, removes nothing.
	 */
	private ArrayList<String> getMissingColors(ArrayList<String> combinateColors) {
		ArrayList<String> colors = getColors();
		// Drop the "not selected" and "no color" entries
		colors.remove(0);
		colors.remove(colors.size() - 1);

		for (int i = 0; i < combinateColors.size(); i++) {
			// remove(Object) removes the first equal entry and matches by equals, so the chosen
			// strings must match the localized resource text exactly.
			colors.remove(combinateColors.get(i));
		}
		return colors;
	}

}
