/*
 * Creates and seeds the SQLite schema for photo-shoot checklists. There is a checklist table keyed
 * by title, and a checkitem table whose rows point to a list by storing that list's title as text.
 * onCreate builds both tables, then inserts three built-in lists and their items, each item
 * starting with done set to 0 and no description. onUpgrade drops both tables and reruns onCreate,
 * so every stored row is lost on any version change. Every method is static, holds no state of its
 * own and acts only on the SQLiteDatabase passed in. The two public wedding methods are also
 * called from onCreate, items first and list row second.
 */
package be.zalvitra.android.phototools.openhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Has only static members and does not extend SQLiteOpenHelper. onCreate and onUpgrade take the
 * database as a parameter, so whoever owns the open helper decides when they run and whether a
 * transaction surrounds them.
 */
public class CheckListOpenHelper {

	/**
	 * Concatenated into the CREATE statement, the drop in onUpgrade and every item insert, so a
	 * change here renames the table in all of them; onUpgrade drops only under the current name.
	 */
	public static final String CHECKITEM_TABLE_NAME = "checkitem";

	/**
	 * Used in the CREATE statement, the drop in onUpgrade and the three list-row inserts; item
	 * rows refer to a list by its title, not by this table name.
	 */
	public static final String CHECKLIST_TABLE_NAME = "checklist";

	/**
	 * The title itself is the primary key, so two lists can never share a name, and item rows
	 * refer to a list by that exact text. description is nullable and stays NULL for every
	 * built-in list because the seed inserts name only the title. Column names are written out
	 * literally rather than through the KEY_ constants, so renaming a constant does not change the
	 * schema.
	 */
	private static final String CHECKLIST_TABLE_CREATE = "CREATE TABLE "
			+ CHECKLIST_TABLE_NAME + " (title TEXT PRIMARY KEY, "
			+ "description TEXT);";

	/**
	 * Items are keyed by the pair (title, checklist): the same title may appear in several lists,
	 * but a second insert of an existing title into the same list raises a constraint error from
	 * execSQL. No FOREIGN KEY is declared on checklist, so SQLite accepts items whose list row
	 * does not exist yet. done is an INTEGER, and every seed row writes 0. TEXT keys compare with
	 * SQLite's default BINARY collation, so case and trailing spaces make keys differ.
	 */
	private static final String CHECKITEM_TABLE_CREATE = "CREATE TABLE "
			+ CHECKITEM_TABLE_NAME + " (title TEXT, " + "description TEXT, "
			+ "done INTEGER, " + "checklist TEXT, "
			+ "PRIMARY KEY(title,checklist));";

	/**
	 * Column names for code that reads or writes these tables; they must match the literal names
	 * in the CREATE strings above, which do not reference these constants.
	 */
	public static final String KEY_DONE = "done";

	/**
	 * Holds a list's title rather than a numeric id, so renaming a list would mean updating every
	 * item row that carries the old title.
	 */
	public static final String KEY_CHECKLIST = "checklist";

	public static final String KEY_DESCRIPTION = "description";

	public static final String KEY_TITLE = "title";

	/**
	 * Built-in list titles. Each one is used both for its checklist row and as the checklist value
	 * of its items, so the two always match. The differing capitalisation is part of the stored
	 * key, and a lookup by title must use exactly these strings.
	 */
	private static final String PRE_SHOOT_CHECKLIST = "pre shoot checklist";

	private static final String STANDARD_SHOOT_CHECKLIST = "standard shoot checklist";

	/**
	 * Used only by the two wedding methods: one writes the items and the other writes the list
	 * row, so both must run for the list to be complete.
	 */
	private static final String WEDDING_SHOOT_CHECKLIST = "Wedding shoot checklist";

	/**
	 * Expects a database with neither table present, because CREATE TABLE has no IF NOT EXISTS and
	 * a second run throws at the first statement. Each execSQL runs as its own statement, so a
	 * failure partway through leaves earlier tables and rows in place unless the caller has opened
	 * a transaction.
	 */
	public static void onCreate(Context context, SQLiteDatabase db) {
		// Both tables are created before any insert, since every later statement targets one of
		// them.
		db.execSQL(CHECKLIST_TABLE_CREATE);
		db.execSQL(CHECKITEM_TABLE_CREATE);
		// The pre-shoot list row is written before its items here. That order is free because
		// checkitem has no foreign key; the next nine statements add this list's items.
		db.execSQL("INSERT INTO " + CHECKLIST_TABLE_NAME + " (" + KEY_TITLE
				+ ") VALUES('" + PRE_SHOOT_CHECKLIST + "')");
		// Each item insert names only title, done and checklist, so description is NULL. Values
		// are spliced into the SQL text between single quotes, which works only because none of
		// these titles contains a single quote.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Charge camera batteries',0,'" + PRE_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Charge flash batteries',0,'" + PRE_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Clean Lenses',0,'" + PRE_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Check sensor for dust',0,'" + PRE_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Format memory cards',0,'" + PRE_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Charge storage device',0,'" + PRE_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Clean tripod',0,'" + PRE_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Test all equipment',0,'" + PRE_SHOOT_CHECKLIST + "')");
		// Last of the nine pre-shoot items. Its list title comes from the same constant as the
		// list row, which keeps the link exact.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Pick equipment for shoot',0,'" + PRE_SHOOT_CHECKLIST + "')");
		// Second built-in list row; the statements that follow tag every item with the same
		// constant.
		db.execSQL("INSERT INTO " + CHECKLIST_TABLE_NAME + " (" + KEY_TITLE
				+ ") VALUES('" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Camera Bodies',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Memory cards',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Cable release',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Camera batteries',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Lenses',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Lens cleaing kit',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Lens filters',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		// The slash inside the title is ordinary text in a single-quoted SQL literal and needs no
		// escaping.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "White balance card/expodisc',0,'"
				+ STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Lens holder for belt',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Flash heads',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Diffusers/modifiers',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Reflectors',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Light meter',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		// The closing quote and parenthesis for the list title sit on the next line; the
		// concatenation still yields one complete statement.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Wireless flash triggers',0,'" + STANDARD_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "flash head batteries',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Umbrellas/Softboxes',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Storage device',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		// Parentheses inside the quoted title are literal text; only a single quote would end the
		// literal early.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Tripod/monopod (check mount bracket)',0,'"
				+ STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Rain gear',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Notepad/pencils',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Model releases',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Invoices',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Shoot list',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bean bag',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Sand bags',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Light stands',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Laptop',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Power cables',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		// Last standard item, 29 in all. The wedding list is not inlined here but added by the two
		// public methods called next.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "USB/Firewire cables',0,'" + STANDARD_SHOOT_CHECKLIST + "')");
		// The wedding items go in before their list row exists. This works only because checkitem
		// declares no foreign key to checklist; swapping these two calls would give the same final
		// rows.
		upgradeWithWeddingShootCheckList(db);
		// Adds the wedding list row itself. Without this call the wedding items would exist, but
		// no checklist row would carry their title.
		fixUpgradeWeddingList(db);
	}

	/**
	 * Takes no account of what changed between oldVersion and newVersion: both values only feed
	 * the log message, and every upgrade rebuilds from scratch. User edits, done flags and any
	 * lists added at runtime are all discarded.
	 */
	public static void onUpgrade(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		// Logged at warning level under the PhotoTools tag before anything is dropped, so the data
		// loss is visible in the log.
		Log.w("PhotoTools", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");
		// IF EXISTS lets the drop succeed when a table is already missing. Both tables must be
		// gone before onCreate runs, or its CREATE TABLE statements would fail.
		db.execSQL("DROP TABLE IF EXISTS " + CHECKLIST_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + CHECKITEM_TABLE_NAME);
		// Reuses the fresh-install path, so the rebuilt database holds exactly the seed data that
		// onCreate writes and nothing carried over.
		onCreate(context, db);
	}

	/**
	 * Inserts only the wedding checklist row, with a NULL description. Because title is the
	 * primary key, calling this when that row already exists throws from execSQL; onCreate calls
	 * it once, on freshly created tables.
	 */
	public static void fixUpgradeWeddingList(SQLiteDatabase db) {
		db.execSQL("INSERT INTO " + CHECKLIST_TABLE_NAME + " (" + KEY_TITLE
				+ ") VALUES('" + WEDDING_SHOOT_CHECKLIST + "')");
	}

	/**
	 * Inserts every wedding item with done 0 and checklist set to the wedding title, but not the
	 * list row, which fixUpgradeWeddingList adds. Nothing checks for existing rows first, so a
	 * second call on the same database throws at the first insert, 'BEFORE THE CEREMONY', whose
	 * (title, checklist) pair already exists.
	 */
	public static void upgradeWithWeddingShootCheckList(SQLiteDatabase db) {
		// All-capitals titles such as this one head a group of shots. The schema has no field that
		// marks a heading, so it is stored like any other item, with done 0.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "BEFORE THE CEREMONY',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Wedding dress/shoes lying on chair/bed',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		// The trailing space inside the quotes is kept in the stored title and is part of the
		// primary key.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Zipping up or buttoning wedding dress ',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		// The title contains an apostrophe, so it is wrapped in double quotes instead of single
		// quotes. SQLite reads a double-quoted token that names no column as a string literal, so
		// the row stores the text as written. The checklist value after it still uses single
		// quotes.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES(\""
				+ "Fastening the bride's necklace\",0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		// Double-quoted for the same reason as the necklace item: a single quote around a title
		// with an apostrophe would end the literal at the apostrophe.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES(\""
				+ "The bride's garter\",0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES(\""
				+ "The bride's veil\",0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES(\""
				+ "bride's shoes peeking out from dress\",0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride looking into a mirror ',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride looking out window ',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride/bridesmaids putting on makeup ',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride pinning flowers on mother/father ',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride hugging parents ',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride touching up ',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		// Differs from the later 'Bride and parents leaving for ceremony' only by its trailing
		// space, so the two rows have distinct keys and both are stored.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride and parents leaving for ceremony ',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom tying tie ',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom looking into mirror ',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom pinning flowers on mother/father ',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom hugging parents ',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		// Without the trailing space on the earlier row of the same wording, this insert would
		// collide on (title, checklist) and throw, stopping the method here.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride and parents leaving for ceremony',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		// Heading for the ceremony group; like the first heading, it is a plain item row under the
		// wedding list title.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "AT THE CEREMONY',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Outside of ceremony site',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Guests walking into ceremony site',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride and father entering ceremony site',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Parents being seated',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Grandparents being seated',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Maid of honor walking down the aisle',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bridesmaids walking down the aisle',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Flower girl & ring bearer walking aisle',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom waiting for bride',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Ceremony musicians',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Officiant',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Altar or canopy during ceremony',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Close up of bride, just before entrance',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride and father walking down aisle',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom seeing bride for first time',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		// This row and the next are stored as two separate items; nothing in the schema links them
		// or keeps them next to each other.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "The back of bride and father walking down the aisle with the groom',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "waiting in the distance',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		// Laid out across several lines, but it builds the same shape of statement as the others,
		// with the apostrophe title in double quotes.
		db.execSQL("INSERT INTO "
				+ CHECKITEM_TABLE_NAME
				+ " ("
				+ KEY_TITLE
				+ ","
				+ KEY_DONE
				+ ","
				+ KEY_CHECKLIST
				+ ") VALUES(\""
				+ "Bride's father and Bride hugging at end of aisle\",0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO "
				+ CHECKITEM_TABLE_NAME
				+ " ("
				+ KEY_TITLE
				+ ","
				+ KEY_DONE
				+ ","
				+ KEY_CHECKLIST
				+ ") VALUES(\""
				+ "Shot of the audience from the bride and groom's point of view\",0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "The unity ceremony',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Close up of bride and groom saying the vows',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Wide shot of bride and groom saying the vows',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Exchanging the rings',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Close up of hands',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "The kiss',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom walking up the aisle',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Receiving line',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom outside on steps',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Guests throwing rice',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom getting congratulations',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom getting in car',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom in back seat',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		// Heading for the posed-shot group, stored as an ordinary item with done 0.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "POSED SHOTS BEFORE THE RECEPTION',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride alone (full length)',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride with Maid of Honor',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride with bridesmaids',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom with bridesmaids',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride with parents',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom together',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom with parents',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom with families',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom with entire wedding party',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom with flower girl and ringbearer',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom with parents',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom with best man',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom with groomsmen',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride with groomsmen',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		// Heading for the reception group; it can be ticked like any other item because nothing
		// sets headings apart.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "DURING THE RECEPTION',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Outside of reception site',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom arriving',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom greeting guests',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Table centerpieces',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Table setting',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		// Double-quoted because of the apostrophe; the ampersand and parentheses are plain
		// characters in the literal.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES(\""
				+ "Bride & Groom's table (head table)\",0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Musicians or DJ',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Guest book',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Place card table',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES(\""
				+ "Closeup of bride and groom's place card\",0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Wedding cake',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES(\""
				+ "Groom's cake\",0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Gift table',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Decorations',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "bride & groom with guests at each table',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride with college alums',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		// Another all-capitals row placed among the reception items. It is a normal item under the
		// wedding list title, not a separate checklist.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "WEDDING SHOT CHECKLIST',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "A dinner serving',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES(\""
				+ "Bride & Groom's first dance\",0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Father dancing',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom & Mother dancing',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Guests dancing',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom cutting the cake',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom feeding each other cake',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Toasts',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom drinking champagne',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Signing the marriage license',0,'"
				+ WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride throwing bouquet',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom retrieving garter',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groom tossing garter',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Garter/Bouquet dance',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "The getaway car',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom leaving party',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bride & Groom driving away',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		// A heading that contains an apostrophe, so it is double-quoted like the apostrophe items
		// rather than single-quoted like the other headings.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES(\""
				+ "VIP LIST BRIDE'S SIDE\",0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		// The (B) and (G) suffixes are part of each title. They keep names that appear under both
		// family headings distinct under the (title, checklist) key; for example, 'Sisters (B)'
		// and 'Sisters (G)' are two rows.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Mother of the Bride (B)',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Father of the Bride (B)',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Stepmother (B)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Stepfather (B)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Maternal Grandmother (B)',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Maternal Grandfather (B)',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Sisters (B)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Brothers (B)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Stepsisters (B)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Stepbrothers (B)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		// Second family heading, double-quoted for its apostrophe. The entries after it reuse the
		// names from the first family group with (G) in place of (B).
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES(\""
				+ "VIP LIST GROOM'S SIDE\",0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Mother of the Bride (G)',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Father of the Bride (G)',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Stepmother (G)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Stepfather (G)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Maternal Grandmother (G)',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Maternal Grandfather (G)',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Sisters (G)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Brothers (G)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Stepsisters (G)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Stepbrothers (G)',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		// Bridal-party heading; it contains no apostrophe, so it uses single quotes.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "VIP LIST BRIDAL PARTY',0,'" + WEDDING_SHOOT_CHECKLIST
				+ "')");
		// The trailing space is stored as written, so a lookup for 'Maid of Honour' without the
		// space would not match this row.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Maid of Honour ',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Bridesmaids ',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Flower Girl ',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "BestMan',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Groomsmen ',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
		// Last wedding item. The method ends without inserting the list row, which is left to
		// fixUpgradeWeddingList.
		db.execSQL("INSERT INTO " + CHECKITEM_TABLE_NAME + " (" + KEY_TITLE
				+ "," + KEY_DONE + "," + KEY_CHECKLIST + ") VALUES('"
				+ "Ring Bearer',0,'" + WEDDING_SHOOT_CHECKLIST + "')");
	}
}
