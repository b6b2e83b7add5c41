/*
 * Lists the files of a sceneguide folder under external storage in a dialog and, when a row is
 * tapped, reads that file whole, hands its text to SceneParser and activates the resulting scene.
 * The constructor fixes the folder and creates it if absent. showChooser builds the file list
 * once, and that same list backs both the adapter rows and the click handler, so a row position is
 * also an index into the list. Whether a load worked is reported with a toast.
 */
package com.baidu.navisdk.behavrules;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.behavrules.life.SceneLifecycle;
import com.baidu.navisdk.behavrules.scene.Scene;
import com.baidu.navisdk.behavrules.util.SceneLog;
import com.baidu.navisdk.embed.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用于加载部署在本地的配置文件，加载场景时使用.
 */

public class SceneConfigChooser {

    /**
     * Folder scanned for scene config files; set once in the constructor.
     */
    private File sceneDir;

    public SceneConfigChooser() {
        // mkdirs also creates any missing parent folders.
        sceneDir = new File(getStorageRoot()+"/sceneguide");
        if(!this.sceneDir.exists()){
            this.sceneDir.mkdirs();
        }
    }

    /**
     * Returns the external storage root path only while the storage state equals MEDIA_MOUNTED
     * (compared ignoring case), otherwise null.
     */
    private String getStorageRoot() {
        String storageStaus = Environment.getExternalStorageState();
        if (storageStaus.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) { // 已经挂载
            File sdCardDir = Environment.getExternalStorageDirectory();//获取跟目录
            return sdCardDir.toString();
        }
        return null;
    }

    /**
     * Each tap loads and activates a fresh scene, and loadListener is passed through to the parser
     * on every tap.
     */
    public void showChooser(Context context,final SceneLoadListener loadListener){
        List<File> files=new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable; the list then stays empty
        // and the dialog shows no rows.
        if(sceneDir.listFiles()!=null){
            files.addAll(Arrays.asList(sceneDir.listFiles()));
        }

        ChooserDialog chooserDialog=new ChooserDialog(context);
        final SceneFileAdapter adapter=new SceneFileAdapter(context);
        adapter.setFiles(files);

        chooserDialog.setAdapter(adapter);
        chooserDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list given to the adapter, so a row and its file
                // always match.
                File clickedFile = files.get(position);
                // Scene must be assignable to SceneLifecycle for this line to compile; null means
                // the read failed or the parser returned no scene.
                SceneLifecycle scene = loadScene(clickedFile, loadListener);
                if(scene!=null){
                    Toast.makeText(context,"配置文件设置成功",Toast.LENGTH_SHORT).show();
                    scene.activate();
                }else{
                    Toast.makeText(context,"配置文件设置失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
        chooserDialog.show();
    }

    /**
     * The whole file goes to the parser as one string; after a read error nothing is parsed and
     * null is returned.
     */
    private Scene loadScene(File clickedFile,SceneLoadListener loadListener) {
        String read=readFile(clickedFile.getAbsolutePath());
        if (read == null) {
            return null;
        }
        SceneParser sceneParser = new SceneParser();

        Scene scene = sceneParser.parse(read,loadListener);
        return scene;
    }

    /**
     * 读取本地文件内容
     *
     * @param fileName 待读取文件的路径
     * @return 本地问价内容，读取失败时返回 null
     */
    public String readFile(String fileName) {
        StringBuffer builder = new StringBuffer();
        File file = new File(fileName);
        char[] readBuffer = new char[1024];
        InputStreamReader inputStreamReader = null;
        try {
            // No charset is given, so bytes are decoded with the platform default charset.
            inputStreamReader = new InputStreamReader(new FileInputStream(file));
            int readCount = 0;
            // read returns how many chars it filled, or -1 at end of file; only that many are
            // appended because the last chunk is usually short, e.g. a 2500-char file arrives as
            // 1024, 1024 and 452.
            while ((readCount = inputStreamReader.read(readBuffer)) != -1) {
                builder.append(readBuffer, 0, readCount);
            }
        } catch (Exception e) {
            // Errors are logged and the caller gets null instead of partial content.
            SceneLog.log("Common", e.toString());
            return null;
        } finally {
            // Runs on both the success and the error path; a failure to close only prints a trace
            // and does not change the returned value.
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * Dialog around the ListView from brule_dialog; setAdapter and setItemClickListener forward
     * straight to that list.
     */
    public static class ChooserDialog extends Dialog {

        private ListView listView;

        public ChooserDialog(Context context) {
            super(context);

            View dialogView = LayoutInflater.from(context).inflate(R.layout.brule_dialog, null);
            setContentView(dialogView);
            listView = (ListView)dialogView.findViewById(R.id.listview);
        }

        public void setItemClickListener(AdapterView.OnItemClickListener listener){
            listView.setOnItemClickListener(listener);
        }

        public void setAdapter(ListAdapter adapter){
            listView.setAdapter(adapter);
        }

    }

    /**
     * Inner, non-static class, so it needs an enclosing SceneConfigChooser instance; it shows each
     * file as a TextView holding the file name.
     */
    public class SceneFileAdapter extends BaseAdapter{

        private List<File> files;

        private Context context;

        public SceneFileAdapter(Context context) {
            this.context = context;
        }

        public void setFiles(List<File> files){
            this.files=files;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be attached before setFiles.
            return files==null?0:files.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or beyond the list size give null instead of throwing.
            return files!=null&&files.size()>position?files.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only the file name is shown, not its full path.
            File file=files.get(position);
            TextView textView=new TextView(context);
            textView.setText(file.getName());
            return textView;
        }
    }

}
