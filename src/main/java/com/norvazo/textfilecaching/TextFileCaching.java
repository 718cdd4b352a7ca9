package com.norvazo.textfilecaching;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads and writes one text backup file, named fileName plus ".bk", in /BeenLoveMemory/backups on
 * external storage.
 */
public class TextFileCaching {
    //đối tượng static để gọi phương thức của lớp
    private static TextFileCaching textFileCaching;

    //cấu trúc thư mục backup trong external storage
    private  String APP_PATH_SD_CARD = "/BeenLoveMemory/";

    //path đến thư mục backup trong external storage
    private String APP_BACKUP_PATH_SD_CARD = Constants.APP_BACKUP_PATH_SD_CARD;

    //giá trị truyền vào
    private Context context;
    private String fileName;

    //hàm dựng không cho gọi trực tiếp, dùng getInstance
    private TextFileCaching(Context context, String _fileName){
        this.context = context;
        fileName = _fileName;
    }

    //lấy đối tượng textFileCaching
    public static TextFileCaching getInstance(Context context, String _fileName){
        // Builds a new object on every call and replaces the stored one, so each caller gets its
        // own file name.
        textFileCaching = new TextFileCaching(context, _fileName);
        return textFileCaching;
    }

    //kiểm tra có thể ghi vào external storage hay ko
    public boolean canWriteOnExternalStorage() {
        boolean canWrite = false;
        // get the state of your external storage
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            // if storage is mounted return true
            Log.v("can_save_ex", "Yes, can write to external storage.");
            canWrite = true;
        }
        return canWrite;
    }

    //ghi file dữ liệu vào external storage
    public boolean writeFile(String data){
        boolean isWrite = false;
        // The app folder ends in a slash and the backup name has none, giving e.g. <storage
        // root>/BeenLoveMemory/backups.
        String saveFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD + APP_BACKUP_PATH_SD_CARD;
        try {
            File filepath = new File(saveFilePath);
            if (!filepath.exists()) {
                //tạo cây thư mục nếu ko tồn tại
                filepath.mkdirs();
            }
            //kiểm tra có thể ghi file dữ liệu hay ko
            if(canWriteOnExternalStorage()){
                //tạo file
                File file = new File(saveFilePath, String.format("%s.bk", fileName));
                // createNewFile leaves an existing file in place; the stream below then overwrites
                // its whole content.
                file.createNewFile();
                FileOutputStream os = new FileOutputStream(file);
                // getBytes uses the default charset, the same one FileReader uses in readFile.
                os.write(data.getBytes());
                os.close();
                isWrite = true;
            }
        }catch (Exception e) {
            // unable to save the file
            Log.e("saveToExternalStorage()", e.getMessage());
            // Any exception, such as a folder that could not be created, ends in false.
            return false;
        }
        // Also false, with no exception, when storage is not mounted for writing.
        return isWrite;
    }

    //kiểm tra có thể đọc file ở external storage hay ko
    public boolean isSdReadable() {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        // Both read-write and read-only mounts count as readable.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
            Log.i("isSdReadable", "External storage card is readable.");
        } else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            Log.i("isSdReadable", "External storage card is readable.");
            mExternalStorageAvailable = true;
        }
        return mExternalStorageAvailable;
    }

    public StringBuilder readFile(){
        String loadFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD + APP_BACKUP_PATH_SD_CARD;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            if(isSdReadable()) {
                // Same path as in writeFile; the separator is added here because the backup folder
                // name has no trailing slash.
                File file = new File(loadFilePath + "/" + String.format("%s.bk", fileName));
                if (file.exists()) {
                    try {
                        BufferedReader br = new BufferedReader(new FileReader(file));
                        String line;
                        while ((line = br.readLine()) != null) {
                            // readLine drops line breaks, so multi-line data comes back joined
                            // into one line.
                            stringBuilder.append(line);
                        }
                    } catch (IOException e) {
                        Log.d("ERROR_READFILE", e.getMessage());
                    }
                } else {
                    Log.e("not_found", "File not found!");
                }
            }
        }catch (Exception e) {
            Log.e("get on external storage", e.getMessage());
        }
        // Empty when storage is unreadable, the file is missing or reading fails, just as for an
        // empty file.
        return stringBuilder;
    }

}
