/*
 * Moves image files kept on the device to Firebase Storage, logs each upload in Firestore, and
 * fetches region recommendations for registered listeners. Files sit in three folders under the
 * app's external files directory: buffer for untagged files, tagged, and uploaded. uploadAll trims
 * the folders, then starts one asynchronous upload per file. On success a record is added to the
 * images collection, and the file is deleted from buffer or moved from tagged to uploaded. Uploads
 * depend on currentUser, which is set later by the anonymous sign-in the constructor starts.
 * Upload calls made before sign-in completes therefore skip every file, unless a user was already
 * signed in.
 */
package app.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import torbetra.aplikacenahouby.classes.Coordinates;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class UploadManager {

    /**
     * Receivers of notifyRecommendation, called in the order they were added.
     */
    public ArrayList<RecommendationListener> listeners = new ArrayList<RecommendationListener>();
    /**
     * Used as the middle segment of the storage path, separating tagged uploads from buffered
     * ones.
     */
    public static String tagLabel = "tag";
    public static String noTagLabel = "notag";
    /**
     * Cap on files kept in the buffer folder after trimming.
     */
    public static int maxBufferFiles = 30;
    /**
     * Passed to Firebase Storage as the maximum time, in milliseconds, that a failing upload keeps
     * retrying.
     */
    public static int uploadRetryMillis = 20000;
    /**
     * Cap applied separately to the tagged and uploaded folders. It is read from the
     * pref_historyLimit preference, defaulting to 200, and a non-numeric preference makes parseInt
     * throw.
     */
    public int historyLimit;
    private StorageReference storage;
    private FirebaseFirestore firestore;
    private FirebaseAuth auth;
    private FirebaseUser currentUser;
    private String instanceId;
    private String bufferPath;
    private String taggedPath;
    private String uploadedPath;
    private Calendar calendar;

    public UploadManager(Context context){
       // All three folder paths come from the application context and end with a slash. uploadFile
       // relies on this when it swaps one prefix for another.
       this.bufferPath = this.getStoragePath("BUFFER_STORE_PATH", context.getApplicationContext());
       this.taggedPath  = this.getStoragePath("TAGGED_STORE_PATH",context.getApplicationContext());
       this.uploadedPath = this.getStoragePath("UPLOADED_STORE_PATH",context.getApplicationContext());

       this.storage = FirebaseStorage.getInstance().getReference();
       this.storage.getStorage().setMaxUploadRetryTimeMillis(this.uploadRetryMillis);

       this.firestore = FirebaseFirestore.getInstance();

       this.auth = FirebaseAuth.getInstance();
       // Starts as any user kept from an earlier session. The sign-in callback below later
       // replaces it, with null on failure.
       this.currentUser = this.auth.getCurrentUser();

        SharedPreferences   sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.historyLimit = Integer.parseInt(sharedPref.getString("pref_historyLimit","200"));
        System.out.println("MAX TAGGED FILES WAS set to +"+this.historyLimit);

        this.auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener<Object>() {
            @Override
            public void onComplete(Task<Object> task) {
                if (task.isSuccessful()) {
                    currentUser = auth.getCurrentUser();
                    System.out.println("Firebase: anonymous user logged as "+currentUser.getUid());
                } else {
                    currentUser = null;
                    System.out.println("Firebase: anonymous user NOT logged!!!");
                }
            }
        });

        // The device's ANDROID_ID. It forms the first segment of every storage path and is written
        // into each upload record.
        this.instanceId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
        // Gives the time zone of each record's timestamp, which is taken when the record is saved.
        this.calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Prague"));
    }
    //BUFFER_STORE_PATH, TAGGED_STORE_PATH or UPLOADED_STORE_PATH


    public static String getStoragePath(String storeType, Context context)
    {
        //base path for app-specific files on external storage
        String basePath = context.getExternalFilesDir(null).getAbsolutePath();
        String dataPath = "";

        if( storeType.equals("BUFFER_STORE_PATH"))
        {
            dataPath =basePath+"/data/buffer/";
        } else if( storeType.equals("TAGGED_STORE_PATH"))
        {
            dataPath=basePath+"/data/tagged/";
        }
        else if( storeType.equals("UPLOADED_STORE_PATH"))
        {
            dataPath=basePath+"/data/uploaded/";
        }
        else throw new IllegalArgumentException("type does not match to any folder");

        return dataPath;
    }

    private boolean isTaggedType(String type){

      return type==tagLabel;
    }

    private boolean hasWifiFlag(File file){

      // Takes the fourth dash-separated part of the name and checks the character right after its
      // first W. For example, p0-p1-p2-W1.jpg gives W1.jpg, whose character after W is 1, so the
      // result is true. Names with fewer than four parts throw.
      return   file.getName().split("-")[3].substring(file.getName().split("-")[3].indexOf("W")+1,file.getName().split("-")[3].indexOf("W")+2).equals("1");
    }

    private void saveUploadRecord(UploadTask.TaskSnapshot result, boolean isTagged, boolean inWifi){
        Map<String, Object> fileRecord = new HashMap<>();
        // The Calendar is created at this point, so the timestamp is the moment the upload
        // succeeded, not when the manager was built.
        fileRecord.put("timestamp",Calendar.getInstance(this.calendar.getTimeZone()).getTime());
        fileRecord.put("url",result.getStorage().getDownloadUrl().toString());
        fileRecord.put("instanceId",this.instanceId);
        fileRecord.put("tagged", isTagged);
        fileRecord.put("wifi",inWifi);

        // Firestore assigns the document id. A failed add is only logged, and the caller still
        // moves or deletes the local file afterwards.
        this.firestore.collection("images")
                .add(fileRecord)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>(){
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        System.out.println("File reference was uploaded to db.");
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("File reference was NOT uploaded to db! Its lost.");
            }
        });
    }

    public void addListener(RecommendationListener listener){
        this.listeners.add(listener);
    }
    /**
     * Performs the same trimming as uploadAll, without starting any uploads.
     */
    public void cleanUp(){
        // Delete extra samples from device storage

        trimTaggedFiles();
        trimBufferFiles();
    }

    public void trimBufferFiles(){
        //prunes the buffered NOT TAGGED files to maxBufferFiles (deletes the first files in name order)
        File dir = new File(this.bufferPath);
        // Files are removed until the count equals maxBufferFiles. For example, 35 files with a
        // cap of 30 delete the first 5 files in path order.
        if(dir.exists() && dir.listFiles().length > this.maxBufferFiles){
            int  filesToRemoveCount = dir.listFiles().length - this.maxBufferFiles;

            File[] files = dir.listFiles();
            // Sorting the File objects orders them by path. Since all paths share the folder
            // prefix, this is file-name order.
            Arrays.sort(files);
            int deletedFiles = 0;
            for( File f : files ){
                // The count rises even if delete fails, so a failed delete still counts toward the
                // files to remove.
                f.delete();
                deletedFiles++;
                if( deletedFiles >= filesToRemoveCount){
                  break;
                }
            }
        }
    }
    public void trimTaggedFiles(){
        //prunes the tagged and uploaded files to historyLimit (deletes the first files in name order)
        int deletedFiles=0;

        File dir = new File(this.taggedPath);
        // The tagged folder is trimmed to historyLimit first, then the uploaded folder on its own.
        // Together they can hold up to twice historyLimit files.
        if(dir.exists() && dir.listFiles().length > this.historyLimit){
            int  filesToRemoveCount = dir.listFiles().length - this.historyLimit;

            File[] files = dir.listFiles();
            Arrays.sort(files);

            for( File f : files ){
                f.delete();
                deletedFiles++;
                if( deletedFiles >= filesToRemoveCount){
                    break;
                }
            }
        }

        dir = new File(this.uploadedPath);
        if(dir.exists() && dir.listFiles().length > this.historyLimit){
            int  filesToRemoveCount = dir.listFiles().length - this.historyLimit;

            File[] files = dir.listFiles();
            Arrays.sort(files);
            // Reset because the same counter was used by the tagged loop above.
            deletedFiles = 0;
            for( File f : files ){
                f.delete();
                deletedFiles++;
                if( deletedFiles >= filesToRemoveCount){
                    break;
                }
            }
        }
    }

    /**
     * Returns the collection reference at once, not the result. The recommendation arrives later
     * through the listeners, and only if the query succeeds.
     */
    public CollectionReference fetchRecommendation( Coordinates coord){
        CollectionReference colRef = this.firestore.collection("regionsrecoms");

        colRef.whereEqualTo("latindex", coord.getLatIndex() )
                .whereEqualTo("lenindex", coord.getLngIndex())
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            String text=null;
                            // Each matching document overwrites text, so the last document wins.
                            // With no match, listeners receive null. A matching document without a
                            // recomendation field makes toString throw.
                            for (QueryDocumentSnapshot document : task.getResult()) {
                             text=   document.getData().get("recomendation").toString();
                            }
                            notifyRecommendation(text);

                        } else {
                            System.out.println("Nepodarilose");
                        }
                    }
                });

        return colRef;
    }

    /**
     * Calls every listener synchronously with the same text and returns it unchanged. When reached
     * from fetchRecommendation, this runs on the thread where the Task delivers its completion.
     */
    public String notifyRecommendation(String recomendation) {
        System.out.println(recomendation);


        for( RecommendationListener l : this.listeners){
            l.onRecommendation(recomendation);
        }
        return recomendation;
    }

    /**
     * The folders are trimmed before the uploads start, since each file moves or is deleted only
     * when its upload succeeds, and trimming afterwards could remove files that are still uploading.
     */
    public void uploadAll(){
        this.trimTaggedFiles();
        this.trimBufferFiles();

        // Buffered files are started before tagged ones. The uploads run concurrently, so they may
        // finish in any order.
        this.uploadBuffered();
        this.uploadTagged();
    }

    public void uploadBuffered(){
        File dir = new File(this.bufferPath);
        if(dir.exists()){
            for( File f : dir.listFiles()){
                // The signed-in check is repeated for each file. Files skipped here stay in the
                // buffer for a later call.
                if(this.currentUser != null){
                    this.uploadFile(f.getPath(), this.noTagLabel, this.hasWifiFlag(f), true);
                }
            }
        }
    }
    public void uploadTagged(){
        File dir = new File(this.taggedPath);
        if(dir.exists()){
            for( File f : dir.listFiles() ){
                if(this.currentUser != null){
                    // With fromBuffer false, a successful upload moves the file into the uploaded
                    // folder instead of deleting it.
                    this.uploadFile(f.getPath(), this.tagLabel, this.hasWifiFlag(f), false);
                }
            }
        }
    }

    public void uploadFile(final String path, final String tag, final boolean wifi, final boolean fromBuffer){
        final File file = new File(path);
        Uri fileUri = Uri.fromFile(new File(path));

        // The object path is instanceId/tag/file name. For example, instanceId abc, tag notag and
        // file p0-p1-p2-W1.jpg give abc/notag/p0-p1-p2-W1.jpg. Nothing marks a file as in
        // progress, so a second call before completion uploads it again to the same path.
        final UploadTask uTask = this.storage.child(this.instanceId+"/"+tag+"/"+file.getName()).putFile(fileUri);
        uTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>(){
            @Override
            public void onSuccess(UploadTask.TaskSnapshot result) {
                System.out.println("File "+file.getName()+" was uploaded to srv and will be moved to uploads.");
                saveUploadRecord(result, isTaggedType(tag), wifi);

                File dir = new File(uploadedPath);
                // The uploaded folder is created first, because renameTo cannot move a file into a
                // folder that does not exist.
                dir.mkdirs();

                if(fromBuffer){
                    file.delete();
                }else{
                    // Only the folder prefix changes. For example, /b/data/tagged/x.jpg becomes
                    // /b/data/uploaded/x.jpg, while the file name is kept.
                    String newPath = path.replace(bufferPath,uploadedPath).replace(taggedPath, uploadedPath);
                    file.renameTo(new File(newPath));
                }
            }
        });
        uTask.addOnFailureListener(new OnFailureListener(){

            @Override
            public void onFailure(Exception e) {
                // The file is left where it was, so a later upload call picks it up again.
                System.out.println("File "+file.getName()+" upload FAILED! File will be stored in tagged buffer.");
            }
        });

    }
}
