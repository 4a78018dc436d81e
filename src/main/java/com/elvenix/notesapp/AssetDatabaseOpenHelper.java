package com.elvenix.notesapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a bundled SQLite file from assets into the app's database folder once, then opens that
 * copy.
 */
public class AssetDatabaseOpenHelper {

    private Context context;
    private String DB_NAME;

    public AssetDatabaseOpenHelper(Context context, String DB_NAME){
        this.context=context;
        this.DB_NAME=DB_NAME;
    }

    public SQLiteDatabase saveDatabase(){
        //Check if db exists in local database folder
        File file=context.getDatabasePath(DB_NAME);

        // The copy happens only when no file is at the database path, so a changed asset never
        // replaces an existing copy. A copy that fails partway is deleted, so the next start
        // copies again.
        if(!file.exists()){
            try{
                copyDatabase(file);
            }catch (IOException e){
                file.delete();
                throw new RuntimeException("Error creating source database",e);
            }
        }
        // Opened read-only, so nothing can be written through the returned handle.
        return SQLiteDatabase.openDatabase(file.getPath(),null,SQLiteDatabase.OPEN_READONLY);
    }

    private void copyDatabase(File file) throws IOException {
        InputStream myInput = context.getAssets().open(DB_NAME);

        // On a fresh install the database folder may not exist yet
        file.getParentFile().mkdirs();
        OutputStream myOutput = new FileOutputStream(file);

        // transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // Each pass writes only the bytes actually read, so a short last chunk is not padded.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
}
