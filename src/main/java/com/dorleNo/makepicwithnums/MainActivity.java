/*
 * Opens the gallery picker from the choose_pic view. It then turns the returned content uri into a
 * file path through the MediaStore DATA column and starts GeneratePicActivity with that path as
 * the ImagePath extra.
 */
package com.dorleNo.makepicwithnums;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.xmht.publiclibrary.BaseActivity;

/**
 * 启动页：从图库选一张图片，交给 GeneratePicActivity 加上角标
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int PICK_PIC = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.choose_pic).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks stop here, before data, which may then be null,
        // is read.
        if (requestCode != PICK_PIC || resultCode != RESULT_OK) {
            return;
        }
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A uri with no row starts nothing; the cursor is closed on both branches.
        if (cursor.moveToFirst()) {
            Intent intent = new Intent(MainActivity.this, GeneratePicActivity.class);
            intent.putExtra("ImagePath", cursor.getString(0));
            startActivity(intent);
        }
        cursor.close();
    }
}
