/*
 * Defines the SQLite schema for locally stored news content and hands out one shared writable
 * connection to it. Callers go through getInstance, which builds a helper once and keeps the
 * database it opens. SQLiteOpenHelper then runs onCreate on a fresh file, or onUpgrade when the
 * stored version is below DATABASE_VERSION. The nested DataBaseFields class holds the table names,
 * column names and CREATE statements, so both lifecycle methods and other classes in this package
 * spell each identifier the same way. An upgrade drops and rebuilds every table that onCreate
 * makes except Favourite_Table, so only that table's rows survive a version bump.
 */
package com.brilavik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLite helper that creates and upgrades the Firstpost tables.
 */
public class FirstpostDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The helper passes this name to the platform, which stores the database file under it in the
     * app's private database directory.
     */
    public final static String DATABASE_NAME = "FirstpostDB";
    /**
     * If a device holds a lower stored version, raising this number makes SQLiteOpenHelper call
     * onUpgrade on the next open. Given the rebuild below, that discards every cached row except
     * favourites.
     */
    private static final int DATABASE_VERSION = 5;

    /**
     * Process-wide connection, set once by getInstance and never closed or reset in this class, so
     * every caller shares the same SQLiteDatabase object.
     */
    private static SQLiteDatabase mInstance;

    /**
     * Returns the shared writable database, opening it on first use.
     *
     * @param context context used to open the database
     * @return the shared writable database
     */
    public static synchronized SQLiteDatabase getInstance(final Context context) {

        // Because the method is synchronized, this check-then-assign is atomic and two threads
        // cannot each open a separate helper. Only the first caller's context is used; contexts
        // passed after the field is set are ignored.
        if (mInstance == null) {
            // getWritableDatabase is what triggers onCreate or onUpgrade, so the schema work runs
            // on the first caller's thread. If opening throws, the assignment never happens and
            // the field stays null, so the next call tries again.
            mInstance = new FirstpostDatabaseHelper(context).getWritableDatabase();
        }
        return mInstance;
    }

    /**
     * Table names are public so code outside the package can name tables, and column names are
     * package-private. The CREATE strings are private, but the enclosing helper can still reach
     * them because this class is nested inside it.
     */
    public static class DataBaseFields {

        /*WIDGETS TABLE*/
        public static final String WIDGETS_TABLE = "Widgets_Table";
        public static final String MAIN_DATA_TABLE = "Main_Data_Table";
        public static final String MENU_TABLE = "Menu_Table";
        public static final String WIDGETS_NODES_TABLE = "Widgets_Nodes_Table";

        /*FAVURITE TABLE*/
        public static final String FAVURITE_TABLE = "Favourite_Table";
        public static final String FAVURITE_TABLE_TEMP = "Favourite_Table_Temp";

        /*DETAIL TABLE*/
        public static final String DETAIL_TABLE = "Detail_Table";

        /*NODE TABLE*/
        public static final String NODE_TABLE = "Node_Table";

        /*POPULAR TABLE*/
        public static final String POPULAR_TABLE = "Popular_Table";

        /*SHAREWORTHY TABLE*/
        public static final String SHAREWORTHY_TABLE = "Shareworthy_Table";

        /*THISISNOW TABLE*/
        public static final String THISISNOW_TABLE = "ThisIsNow_Table";

        /*SPONSOR TABLE*/
        public static final String SPONSOR_TABLE = "Sponsor_Table";

        /*DIMENSION TABLE*/
        public static final String DIMENSION_TABLE = "Dimension_Table";

        public static final String SUB_MENU_TABLE = "Sub_Menu_Table";

        public static final String CATEGORY_LIST_TABLE = "Category_List_Table";

        /**
         * Unlike the other table names, this one is package-private, so only this package can name
         * Main_Table directly.
         */
        static final String MAIN_TABLE = "Main_Table";

        /*COMMON COLUMN*/
        static final String KEY = "key";
        /**
         * TYPE and the lowercase type constant further down hold the same string, so either one
         * names the same column.
         */
        static final String TYPE = "type";
        static final String TITLE = "title";
        static final String POSITION = "position";
        static final String IS_FAVORITE = "isfavorite";
        static final String RELATED_PHOTO = "relatedphotoalbum";
        static final String RELATED_VIDEO = "relatedvideo";
        static final String SHOW_TITLE = "show_titile";
        static final String MAIN_TYPE = "mainType";
        static final String NS_NewsType = "NS_NewsType";
        /**
         * Paired with mainType, this column forms the primary key of Node_Table and of the
         * popular, shareworthy, this-is-now and sponsor tables.
         */
        static final String ID = "ID";
        static final String post_content_type = "post_content_type";
        static final String creationdate = "creationdate";
        static final String post_title = "post_title";
        static final String post_excerpt = "post_excerpt";
        static final String category = "category";
        static final String post_date = "post_date";
        static final String publish_date = "publish_date";
        static final String post_image = "post_image";
        static final String post_thumbnail = "post_thumbnail";
        static final String priority = "priority";
        static final String storyrssurl = "storyrssurl";
        static final String storysection = "storysection";
        static final String dimension = "dimension";
        static final String RssURL = "RssURL";
        /**
         * Like every column here, epoch is declared VARCHAR, which gives it TEXT affinity, so its
         * values compare as strings, not numbers. For example, '9' sorts after '10' because '9' is
         * greater than '1'.
         */
        static final String epoch = "epoch";
        static final String FIRST_NAME = "firstname";
        static final String LAST_NAME = "lastname";
        static final String category_id = "category_id";
        static final String node_name = "node_name";
        static final String image_count = "image_count";

        static final String name = "name";
        static final String logo = "logo";
        static final String api_url = "api_url";
        /**
         * RssURL and RSSURL differ only in letter case. SQLite matches column names without regard
         * to case, so both refer to the same column name in any table.
         */
        static final String RSSURL = "RssUrl";
        static final String post_url = "post_url";
        static final String sponsered_img = "sponsered_img";
        static final String sponsered_link = "sponsered_link";

        static final String has_sub = "has_sub";
        static final String menu_name = "menu_name";
        static final String sub_cat_count = "sub_cat_count";
        static final String parent_name = "parent_name";

        static final String DATA = "data";
        static final String is_incremental = "is_incremental";
        static final String couch = "couch";

        static final String DETAIL_JSON = "detailjson";
        static final String RELATED_ARTICLE = "relatedarticle";
        static final String type = "type";
        static final String FPEPOCH = "fpepoch";
        static final String MAINEPOCH = "mainepoch";


        static final String SECTION = "section";
        static final String SECTION_NAME = "sectionName";
        static final String TIMESTAMP = "timestamp";
        static final String PAGECOUNT = "pagecount";

        static final String ISMENUITEM = "isMenuItem";
        static final String is_first_story = "isFirstStory";
        static final String is_last_story = "isLastStory";
        static final String pagelimit = "pagelimit";

        static final String API_URL_ANDROID = "api_url_android";

        /*
        * CREATE TABLE QUERY
        * */

        private static final String CREATE_WIDGETS_TABLE = "CREATE TABLE IF NOT EXISTS " + WIDGETS_TABLE + "(" + KEY + " VARCHAR ,"
                + TYPE + " VARCHAR ,"
                + TITLE + " VARCHAR ,"
                + POSITION + " VARCHAR," + SHOW_TITLE + " VARCHAR)";

        /**
         * Main_Table has no primary key or unique constraint, so inserting the same row twice
         * keeps both copies.
         */
        private static final String CREATE_MAIN_TABLE = "CREATE TABLE IF NOT EXISTS " + MAIN_TABLE + "(" + MAIN_TYPE + " VARCHAR ,"
                + name + " VARCHAR ,"
                + logo + " VARCHAR ,"
                + api_url + " VARCHAR,"
                + category_id + " VARCHAR,"
                + dimension + " VARCHAR,"
                + storysection + " VARCHAR,"
                + RssURL + " VARCHAR,"
                + API_URL_ANDROID + " VARCHAR)";

        /**
         * The composite primary key on (ID, mainType) lets the same story ID appear once per
         * mainType. Inserting an existing pair a second time fails unless the insert uses a
         * conflict strategy such as replace.
         */
        private static final String CREATE_NODE_TABLE = "CREATE TABLE IF NOT EXISTS " + NODE_TABLE + "(" + MAIN_TYPE + " VARCHAR ,"
                + NS_NewsType + " VARCHAR,"
                + ID + " VARCHAR,"
                + post_content_type + " VARCHAR,"
                + creationdate + " VARCHAR,"
                + post_title + " VARCHAR,"
                + post_excerpt + " VARCHAR,"
                + category + " VARCHAR ,"
                + post_date + " VARCHAR,"
                + publish_date + " VARCHAR,"
                + post_image + " VARCHAR,"
                + post_thumbnail + " VARCHAR,"
                + priority + " VARCHAR,"
                + storyrssurl + " VARCHAR,"
                + storysection + " VARCHAR,"
                + dimension + " VARCHAR,"
                + RssURL + " VARCHAR,"
                + epoch + " VARCHAR,"
                + FIRST_NAME + " VARCHAR,"
                + LAST_NAME + " VARCHAR,"
                + MAINEPOCH + " VARCHAR,"
                + category_id + " VARCHAR,"
                + post_url + " VARCHAR, PRIMARY KEY(" + ID + "," + MAIN_TYPE + "))";

        /**
         * Has the same columns as Node_Table minus post_url, in the same order, and the same
         * composite key, so a story's row here is independent of its row in Node_Table.
         */
        private static final String CREATE_POPLUAR_TABLE = "CREATE TABLE IF NOT EXISTS " + POPULAR_TABLE + "(" + MAIN_TYPE + " VARCHAR,"
                + NS_NewsType + " VARCHAR,"
                + ID + " VARCHAR,"
                + post_content_type + " VARCHAR,"
                + creationdate + " VARCHAR,"
                + post_title + " VARCHAR,"
                + post_excerpt + " VARCHAR,"
                + category + " VARCHAR ,"
                + post_date + " VARCHAR,"
                + publish_date + " VARCHAR,"
                + post_image + " VARCHAR,"
                + post_thumbnail + " VARCHAR,"
                + priority + " VARCHAR,"
                + storyrssurl + " VARCHAR,"
                + storysection + " VARCHAR,"
                + dimension + " VARCHAR,"
                + RssURL + " VARCHAR,"
                + epoch + " VARCHAR,"
                + FIRST_NAME + " VARCHAR,"
                + LAST_NAME + " VARCHAR,"
                + MAINEPOCH + " VARCHAR,"
                + category_id + " VARCHAR,"
                + " PRIMARY KEY(" + ID + "," + MAIN_TYPE + "))";

        /**
         * Column for column, this matches CREATE_POPLUAR_TABLE; only the table name differs.
         */
        private static final String CREATE_SHAREWORTHY_TABLE = "CREATE TABLE IF NOT EXISTS " + SHAREWORTHY_TABLE + "(" + MAIN_TYPE + " VARCHAR,"
                + NS_NewsType + " VARCHAR,"
                + ID + " VARCHAR,"
                + post_content_type + " VARCHAR,"
                + creationdate + " VARCHAR,"
                + post_title + " VARCHAR,"
                + post_excerpt + " VARCHAR,"
                + category + " VARCHAR ,"
                + post_date + " VARCHAR,"
                + publish_date + " VARCHAR,"
                + post_image + " VARCHAR,"
                + post_thumbnail + " VARCHAR,"
                + priority + " VARCHAR,"
                + storyrssurl + " VARCHAR,"
                + storysection + " VARCHAR,"
                + dimension + " VARCHAR,"
                + RssURL + " VARCHAR,"
                + epoch + " VARCHAR,"
                + FIRST_NAME + " VARCHAR,"
                + LAST_NAME + " VARCHAR,"
                + MAINEPOCH + " VARCHAR,"
                + category_id + " VARCHAR,"
                + " PRIMARY KEY(" + ID + "," + MAIN_TYPE + "))";

        /**
         * Also matches CREATE_POPLUAR_TABLE column for column, apart from the table name.
         */
        private static final String CREATE_THISISNOW_TABLE = "CREATE TABLE IF NOT EXISTS " + THISISNOW_TABLE + "(" + MAIN_TYPE + " VARCHAR,"
                + NS_NewsType + " VARCHAR,"
                + ID + " VARCHAR,"
                + post_content_type + " VARCHAR,"
                + creationdate + " VARCHAR,"
                + post_title + " VARCHAR,"
                + post_excerpt + " VARCHAR,"
                + category + " VARCHAR ,"
                + post_date + " VARCHAR,"
                + publish_date + " VARCHAR,"
                + post_image + " VARCHAR,"
                + post_thumbnail + " VARCHAR,"
                + priority + " VARCHAR,"
                + storyrssurl + " VARCHAR,"
                + storysection + " VARCHAR,"
                + dimension + " VARCHAR,"
                + RssURL + " VARCHAR,"
                + epoch + " VARCHAR,"
                + FIRST_NAME + " VARCHAR,"
                + LAST_NAME + " VARCHAR,"
                + MAINEPOCH + " VARCHAR,"
                + category_id + " VARCHAR,"
                + " PRIMARY KEY(" + ID + "," + MAIN_TYPE + "))";

        /**
         * Adds sponsered_img and sponsered_link after category_id, which also moves category_id up
         * the column order. A column index that works on the popular table therefore points at a
         * different column here, so reads should go by column name.
         */
        private static final String CREATE_SPONSORED_TABLE = "CREATE TABLE IF NOT EXISTS " + SPONSOR_TABLE + "(" + MAIN_TYPE + " VARCHAR,"
                + NS_NewsType + " VARCHAR,"
                + ID + " VARCHAR,"
                + post_content_type + " VARCHAR,"
                + creationdate + " VARCHAR,"
                + post_title + " VARCHAR,"
                + post_excerpt + " VARCHAR,"
                + category + " VARCHAR ,"
                + post_date + " VARCHAR,"
                + publish_date + " VARCHAR,"
                + post_image + " VARCHAR,"
                + post_thumbnail + " VARCHAR,"
                + priority + " VARCHAR,"
                + storyrssurl + " VARCHAR,"
                + category_id + " VARCHAR,"
                + sponsered_img + " VARCHAR,"
                + sponsered_link + " VARCHAR,"
                + storysection + " VARCHAR,"
                + dimension + " VARCHAR,"
                + RssURL + " VARCHAR,"
                + epoch + " VARCHAR,"
                + FIRST_NAME + " VARCHAR,"
                + LAST_NAME + " VARCHAR,"
                + MAINEPOCH + " VARCHAR,"
                + "PRIMARY KEY(" + ID + "," + MAIN_TYPE + "))";

        /**
         * Has no key, so nothing stops the same ID and mainType pair from being stored twice. The
         * columns match Detail_Table, minus the foreign key. Only onCreate runs this statement,
         * because onUpgrade never drops the table.
         */
        private static final String CREATE_FAVORITE_TABLE = "CREATE TABLE IF NOT EXISTS " + FAVURITE_TABLE + "(" + MAIN_TYPE + " VARCHAR ,"
                + ID + " VARCHAR,"
                + DETAIL_JSON + " VARCHAR,"
                + RELATED_ARTICLE + " VARCHAR,"
                + IS_FAVORITE + " VARCHAR,"
                + RssURL + " VARCHAR,"
                + TYPE + " VARCHAR,"
                + creationdate + " VARCHAR,"
                + FPEPOCH + " VARCHAR,"
                + MAINEPOCH + " VARCHAR)";

        /**
         * The composite foreign key names Node_Table's primary key columns in the same order, ID
         * then mainType. SQLite checks it only when foreign-key enforcement is switched on for the
         * connection.
         */
        private static final String CREATE_DETAIl_TABLE = "CREATE TABLE IF NOT EXISTS " + DETAIL_TABLE + "(" + MAIN_TYPE + " VARCHAR ,"
                + ID + " VARCHAR,"
                + DETAIL_JSON + " VARCHAR,"
                + RELATED_ARTICLE + " VARCHAR,"
                + IS_FAVORITE + " VARCHAR,"
                + RssURL + " VARCHAR,"
                + TYPE + " VARCHAR,"
                + creationdate + " VARCHAR,"
                + FPEPOCH + " VARCHAR,"
                + MAINEPOCH + " VARCHAR,"
                + "FOREIGN KEY (" + ID + "," + MAIN_TYPE + ") REFERENCES " + NODE_TABLE + " (" + ID + "," + MAIN_TYPE + ")" + ")";


        /**
         * Uses Node_Table's story columns plus node_name, SHOW_TITLE and image_count, but has no
         * primary key, so duplicate rows are allowed.
         */
        private static final String CREATE_WIDGETS_NODE_TABLE = "CREATE TABLE IF NOT EXISTS " + WIDGETS_NODES_TABLE + "(" + MAIN_TYPE + " VARCHAR ,"
                + NS_NewsType + " VARCHAR,"
                + ID + " VARCHAR,"
                + post_content_type + " VARCHAR,"
                + creationdate + " VARCHAR,"
                + post_title + " VARCHAR,"
                + post_excerpt + " VARCHAR,"
                + category + " VARCHAR ,"
                + post_date + " VARCHAR,"
                + publish_date + " VARCHAR,"
                + post_image + " VARCHAR,"
                + post_thumbnail + " VARCHAR,"
                + priority + " VARCHAR,"
                + storyrssurl + " VARCHAR,"
                + storysection + " VARCHAR,"
                + dimension + " VARCHAR,"
                + RssURL + " VARCHAR,"
                + epoch + " VARCHAR,"
                + FIRST_NAME + " VARCHAR,"
                + LAST_NAME + " VARCHAR,"
                + MAINEPOCH + " VARCHAR,"
                + category_id + " VARCHAR,"
                + node_name + " VARCHAR,"
                + SHOW_TITLE + " VARCHAR,"
                + image_count + " VARCHAR,"
                + post_url + " VARCHAR )";

        /**
         * Names its URL column through RSSURL, so the column is stored as RssUrl.
         */
        private static final String CREATE_DIMENTION_TABLE = "CREATE TABLE IF NOT EXISTS " + DIMENSION_TABLE + "(" + storysection + " VARCHAR ,"
                + dimension + " VARCHAR ,"
                + RSSURL + " VARCHAR)";

        private static final String CREATE_MENU_TABLE = "CREATE TABLE IF NOT EXISTS " + MENU_TABLE + "(" + logo + " VARCHAR ,"
                + api_url + " VARCHAR ,"
                + has_sub + " VARCHAR ,"
                + category_id + " VARCHAR,"
                + menu_name + " VARCHAR,"
                + sub_cat_count + " VARCHAR,"
                + dimension + " VARCHAR)";

        /**
         * Like Menu_Table, but parent_name replaces has_sub and there is no sub_cat_count. A row
         * links to its parent only through that text column, with no foreign key.
         */
        private static final String CREATE_MENU_SUB_TABLE = "CREATE TABLE IF NOT EXISTS " + SUB_MENU_TABLE + "(" + logo + " VARCHAR ,"
                + api_url + " VARCHAR ,"
                + parent_name + " VARCHAR ,"
                + category_id + " VARCHAR,"
                + menu_name + " VARCHAR,"
                + dimension + " VARCHAR)";

        /**
         * A single text column with no key, so the table accepts any number of rows.
         */
        private static final String CREATE_MAIN_DATA_TABLE = "CREATE TABLE IF NOT EXISTS " + MAIN_DATA_TABLE + "(" + DATA + " VARCHAR)";

        /**
         * The key-less layout means several rows can share the same sectionName and pagecount.
         */
        private static final String CREATE_CATEGORY_LIST_TABLE = "CREATE TABLE IF NOT EXISTS " + CATEGORY_LIST_TABLE + "(" + SECTION_NAME + " VARCHAR ,"
                + PAGECOUNT + " VARCHAR ," + DATA + " VARCHAR)";

    }

    /**
     * The constructor does not open the file; opening waits until getWritableDatabase is called in
     * getInstance.
     */
    public FirstpostDatabaseHelper(Context context) {
        // A null cursor factory makes queries return the platform's default cursor type.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no stored version. The helper wraps this call in a
        // transaction, so an SQL error thrown partway rolls back every table created so far.
        db.execSQL(DataBaseFields.CREATE_MAIN_TABLE);
        db.execSQL(DataBaseFields.CREATE_NODE_TABLE);
        db.execSQL(DataBaseFields.CREATE_POPLUAR_TABLE);
        db.execSQL(DataBaseFields.CREATE_SHAREWORTHY_TABLE);
        db.execSQL(DataBaseFields.CREATE_THISISNOW_TABLE);
        db.execSQL(DataBaseFields.CREATE_SPONSORED_TABLE);
        db.execSQL(DataBaseFields.CREATE_DETAIl_TABLE);
        db.execSQL(DataBaseFields.CREATE_FAVORITE_TABLE);
        db.execSQL(DataBaseFields.CREATE_WIDGETS_TABLE);
        db.execSQL(DataBaseFields.CREATE_WIDGETS_NODE_TABLE);
        db.execSQL(DataBaseFields.CREATE_DIMENTION_TABLE);
        db.execSQL(DataBaseFields.CREATE_MENU_TABLE);
        db.execSQL(DataBaseFields.CREATE_MENU_SUB_TABLE);
        db.execSQL(DataBaseFields.CREATE_MAIN_DATA_TABLE);
        db.execSQL(DataBaseFields.CREATE_CATEGORY_LIST_TABLE);
        // SQLite identifiers are case-insensitive, so NODE_TABLE and MAINTYPE resolve to the
        // Node_Table table and its mainType column. With no IF NOT EXISTS, this statement succeeds
        // only while no index of that name exists.
        db.execSQL("CREATE INDEX NODE_MAINTYPE_INDEX ON NODE_TABLE (MAINTYPE)");
        // Logged at error level. The helper writes DATABASE_VERSION only after onCreate returns,
        // so a new file reports 0 here.
        Log.e("DB", "onCreate db.getVersion() " + db.getVersion());
    }

    /**
     * oldVersion and newVersion are never read, so an upgrade from 1 to 5 and one from 4 to 5 both
     * drop and rebuild the same fourteen tables and lose their rows. Favourite_Table and its rows
     * are left untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The favourites table is kept across upgrades
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.MAIN_TABLE);
        // Dropping Node_Table also drops NODE_MAINTYPE_INDEX along with it, which is why the later
        // CREATE INDEX can run without IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.NODE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.POPULAR_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.SHAREWORTHY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.THISISNOW_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.SPONSOR_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.DETAIL_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.WIDGETS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.WIDGETS_NODES_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.DIMENSION_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.MENU_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.SUB_MENU_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.MAIN_DATA_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.CATEGORY_LIST_TABLE);


        // Recreates the tables in the same order as onCreate, but skips CREATE_FAVORITE_TABLE
        // because that table was never dropped.
        db.execSQL(DataBaseFields.CREATE_MAIN_TABLE);
        db.execSQL(DataBaseFields.CREATE_NODE_TABLE);
        db.execSQL(DataBaseFields.CREATE_POPLUAR_TABLE);
        db.execSQL(DataBaseFields.CREATE_SHAREWORTHY_TABLE);
        db.execSQL(DataBaseFields.CREATE_THISISNOW_TABLE);
        db.execSQL(DataBaseFields.CREATE_SPONSORED_TABLE);
        db.execSQL(DataBaseFields.CREATE_DETAIl_TABLE);
        db.execSQL(DataBaseFields.CREATE_WIDGETS_TABLE);
        db.execSQL(DataBaseFields.CREATE_WIDGETS_NODE_TABLE);
        db.execSQL(DataBaseFields.CREATE_DIMENTION_TABLE);
        db.execSQL(DataBaseFields.CREATE_MENU_TABLE);
        db.execSQL(DataBaseFields.CREATE_MENU_SUB_TABLE);
        db.execSQL(DataBaseFields.CREATE_MAIN_DATA_TABLE);
        db.execSQL(DataBaseFields.CREATE_CATEGORY_LIST_TABLE);
        // Rebuilds the index on the fresh Node_Table. Node_Table starts empty again here, as do
        // the other recreated tables.
        db.execSQL("CREATE INDEX NODE_MAINTYPE_INDEX ON NODE_TABLE (MAINTYPE)");

    }
}
