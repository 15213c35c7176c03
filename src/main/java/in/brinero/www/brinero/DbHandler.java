/*
 * Keeps an order cart in a local SQLite table and answers questions about it. Each row is one
 * item: an id, a service ('Laundry' or 'Drycleaning'), a category ('men', 'women' or 'household'),
 * a name, a rate, a quantity and a total. The Check_count methods compare how many rows a service
 * and category hold against an expected count, which tells a caller whether rows still need
 * inserting. addItem inserts rows and updateItem rewrites them by id. The get...ItemDetails
 * methods load one service and category as CategoryInfo objects, the quantity and total methods
 * add up columns, and deleteOrderTable empties the cart.
 */
package in.brinero.www.brinero;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper creates the database file on first use and then calls onCreate or onUpgrade.
 * Every method here opens the database itself, so callers never need to open it first.
 */
public class DbHandler extends SQLiteOpenHelper {
    /**
     * Built from the static column names declared at the end of the class. Those are compile-time
     * constants, so they are already set when this instance field is evaluated. The table has no
     * primary key and no uniqueness rule, so the same order_id may appear in several rows.
     */
    String CREATE_ORDER_TABLE = "CREATE TABLE " + ORDER_TABLE + "("
            + KEY_ORDER_ID + " TEXT,"
            + KEY_SERVICE_NAME + " TEXT,"
            + KEY_CATEGORY_NAME + " TEXT,"
            + KEY_ITEM_NAME + " TEXT,"
            + KEY_ITEM_RATE + " INTEGER,"
            + KEY_ITEM_QTY + " INTEGER,"
            + KEY_ITEM_TOT + " INTEGER )";

    ArrayList<CategoryInfo> categoryInfoArrayList;

    /**
     * Nothing is opened here; the file named by DATABASE_NAME is created or upgraded lazily on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public DbHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so a change to CREATE_ORDER_TABLE
        // reaches existing installs only through onUpgrade.
        db.execSQL(CREATE_ORDER_TABLE);

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // A version bump discards every stored cart row instead of migrating it, and onCreate then
        // rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + ORDER_TABLE);
        onCreate(db);
    }

    /**
     * Counts the men's Laundry rows and compares that number with count. It returns 0 when they
     * are equal, 2 when there are more rows than expected, 1 when there are no rows and count is
     * positive, and 3 when there are some rows but fewer than count. With count 5: 5 rows gives 0,
     * 7 gives 2, none gives 1 and 3 gives 3.
     */
    public  int Check_countM(int count)
    {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String Query = "Select * from " + ORDER_TABLE + " where category_name = 'men' AND  service_name = 'Laundry' ";
        Cursor cursor = sqldb.rawQuery(Query, null);

        // The branch order matters. Equality is tested before the empty case, so count 0 with no
        // rows returns 0, and 1 is returned only when count is above zero.
        int result;
        if(cursor.getCount() == count ){
            cursor.close();
            Log.d("Count ","Count is equal");
            result = 0;
        } else if (cursor.getCount() > count ){
            cursor.close();
            Log.d("Count ","Count is greater than expected");
            result = 2;
        } else if (cursor.getCount() <= 0){
            cursor.close();
            Log.d("Count ","Count is 0 fire insert query");
            result = 1;
        } else {
            cursor.close();
            result = 3;
        }
        return result;
    }

    /**
     * Uses the same result codes as Check_countM, but counts every Drycleaning row, whatever its
     * category.
     */
    public  int Check_countDC(int count)
    {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String Query = "Select * from " + ORDER_TABLE + " where service_name = 'Drycleaning' ";
        Cursor cursor = sqldb.rawQuery(Query, null);

        int result;
        if(cursor.getCount() == count ){
            cursor.close();
            Log.d("Count ","Count is equal");
            result = 0;
        } else if (cursor.getCount() > count ){
            cursor.close();
            Log.d("Count ","Count is greater than expected");
            result = 2;
        } else if (cursor.getCount() <= 0){
            cursor.close();
            Log.d("Count ","Count is 0 fire insert query");
            result = 1;
        } else {
            cursor.close();
            result = 3;
        }
        return result;
    }

    /**
     * Uses the same result codes as Check_countM, applied to women's Laundry rows.
     */
    public  int Check_countW(int count)
    {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String Query = "Select * from " + ORDER_TABLE + " where category_name = 'women' AND  service_name = 'Laundry' ";
        Cursor cursor = sqldb.rawQuery(Query, null);
        int result;
        if(cursor.getCount() == count ){
            cursor.close();
            Log.d("Count ","Count is equal");
            result = 0;
        } else if (cursor.getCount() > count ){
            cursor.close();
            Log.d("Count ","Count is greater than expected");
            result = 2;
        } else if (cursor.getCount() <= 0){
            cursor.close();
            Log.d("Count ","Count is 0 fire insert query");
            result = 1;
        } else {
            cursor.close();
            result = 3;
        }
        return result;
    }

    /**
     * Uses the same result codes as Check_countM, applied to household Laundry rows.
     */
    public  int Check_countH(int count)
    {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String Query = "Select * from " + ORDER_TABLE + " where category_name = 'household' AND  service_name = 'Laundry' ";
        Cursor cursor = sqldb.rawQuery(Query, null);

        int result;
        if(cursor.getCount() == count ){
            cursor.close();
            Log.d("Count ","Count is equal");
            result = 0;
        } else if (cursor.getCount() > count ){
            cursor.close();
            Log.d("Count ","Count is greater than expected");
            result = 2;
        } else if (cursor.getCount() <= 0){
            cursor.close();
            Log.d("Count ","Count is 0 fire insert query");
            result = 1;
        } else {
            cursor.close();
            result = 3;
        }
        return result;
    }

    /**
     * Inserts one row holding exactly the given values. Nothing here stops a second row with the
     * same serviceItemId, and itemTot is stored as passed, not computed from rate and quantity.
     */
    public void addItem(String serviceItemId, String serviceName, String categoryName, String itemName, int itemRate, int itemqty, int itemTot) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ORDER_ID,serviceItemId);
        values.put(KEY_SERVICE_NAME,serviceName);
        values.put(KEY_CATEGORY_NAME,categoryName);
        values.put(KEY_ITEM_NAME,itemName);
        values.put(KEY_ITEM_RATE,itemRate);
        values.put(KEY_ITEM_QTY,itemqty);
        values.put(KEY_ITEM_TOT,itemTot);
        Log.d("Order table", " "+serviceName+", "+categoryName+", "+itemName+", "+itemRate+", "+itemqty+", "+itemTot);
        db.insert(ORDER_TABLE, null, values);
        db.close();
    }

    /**
     * Overwrites every column, order_id included, in every row whose order_id equals orderId,
     * using the values in categoryInfo. If orderId matches no row, nothing changes. orderId is
     * passed as a bound argument, not spliced into the SQL text.
     */
    public void updateItem(CategoryInfo categoryInfo,String orderId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ORDER_ID,categoryInfo.getServiceItemId());
        values.put(KEY_SERVICE_NAME, categoryInfo.getServiceName());
        values.put(KEY_CATEGORY_NAME, categoryInfo.getCategoryName());
        values.put(KEY_ITEM_NAME, categoryInfo.getServiceItemName());
        values.put(KEY_ITEM_RATE, categoryInfo.getServiceItemRate());
        values.put(KEY_ITEM_QTY, categoryInfo.getQuantity());
        values.put(KEY_ITEM_TOT, categoryInfo.getItemTotal());

        db.update(ORDER_TABLE,values,KEY_ORDER_ID + " = ?",new String [] {String.valueOf(orderId)});
    }

    /**
     * Loads the men's Laundry rows into new CategoryInfo objects in cursor order and returns an
     * empty list when there are none. Cursor indexes 0 to 6 follow the order of the SELECT list,
     * so the two must change together.
     */
    public ArrayList<CategoryInfo> getMItemDetails(){
        ArrayList<CategoryInfo> category_ver = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT "+KEY_ORDER_ID+",service_name,category_name,item_name,item_rate,item_qty,"+KEY_ITEM_TOT+" FROM " + ORDER_TABLE + " WHERE category_name =  'men' AND  service_name = 'Laundry' ", null);

        // moveToFirst is false on an empty result, which skips the do-while that would otherwise
        // read a row that is not there.
        if (c.moveToFirst()) {
            do {
                CategoryInfo categoryInfo = new CategoryInfo();
                categoryInfo.setServiceItemId(c.getString(0));
                categoryInfo.setServiceName(c.getString(1));
                categoryInfo.setCategoryName(c.getString(2));
                categoryInfo.setServiceItemName(c.getString(3));
                categoryInfo.setServiceItemRate(c.getInt(4));
                categoryInfo.setQuantity(c.getInt(5));
                categoryInfo.setItemTotal(c.getInt(6));
                category_ver.add(categoryInfo);
            } while (c.moveToNext());
        }
        // The cursor and database are closed before returning; the list keeps the values already
        // copied into CategoryInfo.
        c.close();
        db.close();
        return category_ver;

    }

    /**
     * Same column mapping and empty-list rule as getMItemDetails, applied to men's Drycleaning
     * rows.
     */
    public ArrayList<CategoryInfo> getDCMItemDetails(){
        ArrayList<CategoryInfo> category_ver = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT "+KEY_ORDER_ID+",service_name,category_name,item_name,item_rate,item_qty,"+KEY_ITEM_TOT+" FROM " + ORDER_TABLE + " WHERE category_name =  'men' AND  service_name = 'Drycleaning' ", null);

        if (c.moveToFirst()) {
            do {
                CategoryInfo categoryInfo = new CategoryInfo();
                categoryInfo.setServiceItemId(c.getString(0));
                categoryInfo.setServiceName(c.getString(1));
                categoryInfo.setCategoryName(c.getString(2));
                categoryInfo.setServiceItemName(c.getString(3));
                categoryInfo.setServiceItemRate(c.getInt(4));
                categoryInfo.setQuantity(c.getInt(5));
                categoryInfo.setItemTotal(c.getInt(6));
                category_ver.add(categoryInfo);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return category_ver;
    }

    /**
     * Same column mapping as getMItemDetails, applied to women's Laundry rows.
     */
    public ArrayList<CategoryInfo> getWItemDetails(){
        ArrayList<CategoryInfo> category_ver = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT "+KEY_ORDER_ID+",service_name,category_name,item_name,item_rate,item_qty,"+KEY_ITEM_TOT+" FROM " + ORDER_TABLE + " WHERE category_name = 'women' AND  service_name = 'Laundry' ", null);

        if (c.moveToFirst()) {
            do {
                CategoryInfo categoryInfo = new CategoryInfo();
                categoryInfo.setServiceItemId(c.getString(0));
                categoryInfo.setServiceName(c.getString(1));
                categoryInfo.setCategoryName(c.getString(2));
                categoryInfo.setServiceItemName(c.getString(3));
                categoryInfo.setServiceItemRate(c.getInt(4));
                categoryInfo.setQuantity(c.getInt(5));
                categoryInfo.setItemTotal(c.getInt(6));
                category_ver.add(categoryInfo);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return category_ver;
    }

    /**
     * Same column mapping as getMItemDetails, applied to women's Drycleaning rows.
     */
    public ArrayList<CategoryInfo> getDCWItemDetails(){
        ArrayList<CategoryInfo> category_ver = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT "+KEY_ORDER_ID+",service_name,category_name,item_name,item_rate,item_qty,"+KEY_ITEM_TOT+" FROM " + ORDER_TABLE + " WHERE category_name = 'women' AND  service_name = 'Drycleaning' ", null);

        if (c.moveToFirst()) {
            do {
                CategoryInfo categoryInfo = new CategoryInfo();
                categoryInfo.setServiceItemId(c.getString(0));
                categoryInfo.setServiceName(c.getString(1));
                categoryInfo.setCategoryName(c.getString(2));
                categoryInfo.setServiceItemName(c.getString(3));
                categoryInfo.setServiceItemRate(c.getInt(4));
                categoryInfo.setQuantity(c.getInt(5));
                categoryInfo.setItemTotal(c.getInt(6));
                category_ver.add(categoryInfo);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return category_ver;
    }

    /**
     * Same column mapping as getMItemDetails, applied to household Laundry rows.
     */
    public ArrayList<CategoryInfo> getHItemDetails(){
        ArrayList<CategoryInfo> category_ver = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT "+KEY_ORDER_ID+",service_name,category_name,item_name,item_rate,item_qty,"+KEY_ITEM_TOT+" FROM " + ORDER_TABLE + " WHERE category_name = 'household' AND  service_name = 'Laundry' ", null);

        if (c.moveToFirst()) {
            do {
                CategoryInfo categoryInfo = new CategoryInfo();
                categoryInfo.setServiceItemId(c.getString(0));
                categoryInfo.setServiceName(c.getString(1));
                categoryInfo.setCategoryName(c.getString(2));
                categoryInfo.setServiceItemName(c.getString(3));
                categoryInfo.setServiceItemRate(c.getInt(4));
                categoryInfo.setQuantity(c.getInt(5));
                categoryInfo.setItemTotal(c.getInt(6));
                category_ver.add(categoryInfo);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return category_ver;
    }

    /**
     * Same column mapping as getMItemDetails, applied to household Drycleaning rows.
     */
    public ArrayList<CategoryInfo> getDCHItemDetails(){
        ArrayList<CategoryInfo> category_ver = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT "+KEY_ORDER_ID+",service_name,category_name,item_name,item_rate,item_qty,"+KEY_ITEM_TOT+" FROM " + ORDER_TABLE + " WHERE category_name = 'household' AND  service_name = 'Drycleaning' ", null);

        if (c.moveToFirst()) {
            do {
                CategoryInfo categoryInfo = new CategoryInfo();
                categoryInfo.setServiceItemId(c.getString(0));
                categoryInfo.setServiceName(c.getString(1));
                categoryInfo.setCategoryName(c.getString(2));
                categoryInfo.setServiceItemName(c.getString(3));
                categoryInfo.setServiceItemRate(c.getInt(4));
                categoryInfo.setQuantity(c.getInt(5));
                categoryInfo.setItemTotal(c.getInt(6));
                category_ver.add(categoryInfo);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return category_ver;
    }

    /**
     * Returns rows of every service and category whose quantity is not zero, so items kept in the
     * table at quantity 0 are left out of the order.
     */
    public ArrayList<CategoryInfo> getOrderList(){
        ArrayList<CategoryInfo> category_ver = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT "+KEY_ORDER_ID+",service_name,category_name,item_name,item_rate,item_qty,"+KEY_ITEM_TOT+" FROM " + ORDER_TABLE + " WHERE item_qty != 0 ", null);

        if (c.moveToFirst()) {
            do {
                CategoryInfo categoryInfo = new CategoryInfo();
                categoryInfo.setServiceItemId(c.getString(0));
                categoryInfo.setServiceName(c.getString(1));
                categoryInfo.setCategoryName(c.getString(2));
                categoryInfo.setServiceItemName(c.getString(3));
                categoryInfo.setServiceItemRate(c.getInt(4));
                categoryInfo.setQuantity(c.getInt(5));
                categoryInfo.setItemTotal(c.getInt(6));
                category_ver.add(categoryInfo);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return category_ver;
    }

    /**
     * Adds item_qty over all Laundry rows of any category. SUM always gives one row, holding NULL
     * when no row matches.
     */
    public int getQuantity(){
        String sql = "SELECT SUM(item_qty) FROM  order_table  WHERE service_name = 'Laundry' ";

        Cursor cur = getReadableDatabase().rawQuery(sql, null);
        // The 0 fallback covers a cursor with no row at all; any value in the row is read as an
        // int.
        int sum = cur.moveToFirst() ? cur.getInt(0) : 0;
        cur.close();
        return sum;
    }

    /**
     * Item count for Laundry and Drycleaning rows together; rows with any other service name are
     * left out.
     */
    public int getTotQuantity(){
        String sql = "SELECT SUM(item_qty) FROM  order_table  WHERE service_name = 'Laundry' OR service_name = 'Drycleaning'";

        Cursor cur = getReadableDatabase().rawQuery(sql, null);
        int sum = cur.moveToFirst() ? cur.getInt(0) : 0;
        cur.close();
        return sum;
    }

    /**
     * Adds item_qty over Drycleaning rows only, across all categories.
     */
    public int getDCQuantity(){
        String sql = "SELECT SUM(item_qty) FROM  order_table  WHERE service_name = 'Drycleaning' ";

        Cursor cur = getReadableDatabase().rawQuery(sql, null);
        int sum = cur.moveToFirst() ? cur.getInt(0) : 0;
        cur.close();
        return sum;
    }

    /**
     * sum_total is the column KEY_ITEM_TOT names, so this adds the stored line totals of Laundry
     * rows; no rate times quantity is computed here.
     */
    public int getSumTotal(){
        String sql = "SELECT SUM(sum_total) FROM  order_table  WHERE service_name = 'Laundry' ";

        Cursor cur = getReadableDatabase().rawQuery(sql, null);
        int sum = cur.moveToFirst() ? cur.getInt(0) : 0;
        cur.close();
        return sum;
    }


    /**
     * Adds the stored line totals of both services. For example, Laundry totals of 40 and 60 plus
     * a Drycleaning total of 150 give 250.
     */
    public int getFinalSumTotal(){
        String sql = "SELECT SUM(sum_total) FROM  order_table  WHERE service_name = 'Laundry' OR service_name = 'Drycleaning'";

        Cursor cur = getReadableDatabase().rawQuery(sql, null);
        int sum = cur.moveToFirst() ? cur.getInt(0) : 0;
        cur.close();
        return sum;
    }

    /**
     * Removes every row but keeps the table, so later inserts need no onCreate. VACUUM then
     * rebuilds the file to give back the space the deleted rows used. SQLite refuses VACUUM inside
     * an open transaction.
     */
    public void deleteOrderTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        String delete_query="delete from " + ORDER_TABLE;
        db.execSQL(delete_query);
        String exec_query= "VACUUM";
        db.execSQL(exec_query);
    }

    /**
     * These names are shared by the schema string and the queries. Several queries spell the same
     * names out literally, so renaming a constant alone leaves those queries on the old name.
     */
    private static final String ORDER_TABLE = "order_table";
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_SERVICE_NAME = "service_name";
    private static final String KEY_CATEGORY_NAME = "category_name";
    private static final String KEY_ITEM_NAME = "item_name";
    private static final String KEY_ITEM_RATE = "item_rate";
    private static final String KEY_ITEM_QTY = "item_qty";
    private static final String KEY_ITEM_TOT = "sum_total";



    private static final String DATABASE_NAME = "master_clean";

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops the table.
     */
    private static final int DATABASE_VERSION = 1;


}
