/*
 * Full-screen screen that shows the image whose path arrives in the "ImagePath" intent extra, and
 * lets the user pick one of sixteen overlay drawables from a horizontal list into the msg view. On
 * confirm, saveViewShot renders the shot layout into a bitmap on a background thread, writes it as
 * a PNG under external storage, registers it with MediaStore, then opens a share chooser.
 * clickFlag is the shared state that blocks a second save while one is running. Both the back view
 * and the system back key start MainActivity and finish this screen.
 */
package com.dorleNo.makepicwithnums;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorleNo.customview.HorizontalAdapter;
import com.dorleNo.customview.HorizontalListView;
import com.dorleNo.imageloader.MyImageLoader;
import com.xmht.publiclibrary.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GeneratePicActivity extends BaseActivity implements View.OnClickListener {
    private String imgPath;
    private MyImageLoader imageLoader;
    private ImageView preview;
    private RelativeLayout shot;
    private HorizontalListView listview;
    private TextView back, setOk;
    private ImageView msg;
    private String savedFile;
    /**
     * True while no save is running; cleared in onPreExecute and set again at the end of
     * onPostExecute, whatever the result.
     */
    private boolean clickFlag;

    /**
     * List positions index this array directly, so index 0 (s_15) matches the overlay that
     * initShow sets first.
     */
    private int[] gallerys = new int[]{R.drawable.s_15, R.drawable.s_14, R.drawable.s_13, R.drawable.s_10,
            R.drawable.s_11, R.drawable.s_7, R.drawable.s_8, R.drawable.s_9,
            R.drawable.s_12, R.drawable.s_16, R.drawable.s_5, R.drawable.s_6, R.drawable.s_1,
            R.drawable.s_2, R.drawable.s_3, R.drawable.s_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        // 定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // 设置当前窗体为全屏显示
        getWindow().setFlags(flag, flag);
        // The window feature and flags are applied before setContentView, because
        // requestWindowFeature must be called before content is added.
        setContentView(R.layout.activity_generate_pic);

        // Order matters: initShow uses the path and loader from initData and the views found by
        // initFindId.
        initData();
        initFindId();
        initShow();
    }

    private void initData() {
        imgPath = getIntent().getStringExtra("ImagePath");
        imageLoader = new MyImageLoader(GeneratePicActivity.this);
        clickFlag = true;
    }

    private void initFindId() {
        preview = findViewById(R.id.preview);
        msg = findViewById(R.id.msg);
        shot = findViewById(R.id.shot);
        listview = findViewById(R.id.listview);
        setOk = findViewById(R.id.set_ok);
        back = findViewById(R.id.act_back);
    }

    private void initShow() {
        imageLoader.displayImage(preview, imgPath);
        HorizontalAdapter adapter = new HorizontalAdapter(this, gallerys);
        listview.setAdapter(adapter);
        msg.setImageResource(R.drawable.s_15);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // The adapter is built from the same gallerys array, so the clicked position maps
                // straight to its drawable id.
                msg.setImageResource(gallerys[position]);
            }
        });

        setOk.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_back:
                startActivity(new Intent(GeneratePicActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.set_ok:
                // A second tap while a save is running only shows a toast and starts no new task.
                if (!clickFlag) {
                    Toast.makeText(getApplicationContext(), "图片正在保存，请稍等~", Toast.LENGTH_LONG).show();
                    return;
                }
                saveViewShot();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Behaves like the back view, starting MainActivity and finishing, rather than simply
        // popping this activity.
        startActivity(new Intent(GeneratePicActivity.this, MainActivity.class));
        finish();
    }

    /**
     * 保存截屏
     */
    public void saveViewShot() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the background work, so the guard is already set
                // when the next tap arrives.
                clickFlag = false;
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                Bitmap bp = null;
                try {
                    // The bitmap is square, width by width; for example, a 720-pixel-wide shot
                    // gives 720×720 at 4 bytes per pixel, about 2 MB. If the width is 0,
                    // createBitmap throws, the catch leaves bp null, and the task returns false.
                    bp = Bitmap.createBitmap(shot.getWidth(), shot.getWidth(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bp);
                    shot.draw(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Names use the current time in milliseconds, so two saves only collide within
                    // the same millisecond. saveBitmap makes the directory when it is absent; if it
                    // cannot, opening fails and the save returns false.
                    String filePath = Environment.getExternalStorageDirectory() + "/xintouxiang/pics/" +
                            System.currentTimeMillis() + ".png";
                    if (bp != null && saveBitmap(bp, filePath)) {
                        // savedFile is set only after a successful write; onPostExecute reads it
                        // for the toast and the share intent.
                        savedFile = filePath;
                        insertSQL(savedFile);
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // True means the PNG was written; insertSQL swallows its own errors, so media
                // registration may still have failed.
                if (result) {
                    Toast.makeText(getApplicationContext(),
                            "保存成功，路径为" + savedFile, Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    if (savedFile != null && !savedFile.equals("")) {
                        File f = new File(savedFile);
                        // If the path is set but the file is not on disk, neither a MIME type nor
                        // a stream is attached and only the text extra is sent.
                        if (f.exists() && f.isFile()) {
                            intent.setType("image/png");
                            Uri u = Uri.fromFile(f);
                            intent.putExtra(Intent.EXTRA_STREAM, u);
                        }
                    } else {
                        intent.setType("text/plain");
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, "分享新消息图片给朋友吧~ 就在http://downloads.example/app/picapp.apk");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, "分享头像到"));
                } else {
                    Toast.makeText(getApplicationContext(),
                            "对不起，保存失败，请重试.", Toast.LENGTH_LONG).show();
                }
                // Reset on both success and failure so the user can retry.
                clickFlag = true;
                super.onPostExecute(result);
            }
        }.execute();
    }

    private boolean saveBitmap(Bitmap bitmap, String savePath) {
        // PNG is lossless, so the quality value of 100 passed below does not change the output.
        return saveBitmap(bitmap, savePath, Bitmap.CompressFormat.PNG);
    }

    /**
     * 保存文件
     */
    private boolean saveBitmap(Bitmap bitmap, String savePath, Bitmap.CompressFormat compressFormat) {
        File file = new File(savePath);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // When compress returns false the method returns false, and the inner finally
                // still closes the stream.
                if (bitmap.compress(compressFormat, 100, out)) {
                    out.flush();
                    return true;
                }
                return false;
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Recycling in this finally runs on every outcome, so the caller's bitmap is unusable
            // after either saveBitmap overload returns.
            bitmap.recycle();
        }
    }

    /**
     * 修改系统数据库字段
     */
    private void insertSQL(String dest) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, dest);
            values.put(MediaStore.Images.Media.DESCRIPTION, "made in 新头像");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

            // The image is registered by its file path through the DATA column; any exception is
            // only printed, so the save still counts as successful.
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
