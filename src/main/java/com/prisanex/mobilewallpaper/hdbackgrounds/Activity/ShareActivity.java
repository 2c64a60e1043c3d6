package com.prisanex.mobilewallpaper.hdbackgrounds.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prisanex.mobilewallpaper.hdbackgrounds.R;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);


        ImageView iv_SetWallpaper = (ImageView) findViewById(R.id.iv_SetWallpaper);
        ImageView iv_WhatsApp = (ImageView) findViewById(R.id.iv_WhatsApp);
        ImageView iv_InstaGram = (ImageView) findViewById(R.id.iv_InstaGram);
        ImageView iv_FaceBook = (ImageView) findViewById(R.id.iv_FaceBook);
        ImageView iv_SnapChat = (ImageView) findViewById(R.id.iv_SnapChat);
        ImageView iv_Messanger = (ImageView) findViewById(R.id.iv_Messanger);
        ImageView iv_Twitter = (ImageView) findViewById(R.id.iv_Twitter);
        ImageView iv_Skype = (ImageView) findViewById(R.id.iv_Skype);
        ImageView iv_More = (ImageView) findViewById(R.id.iv_More);

        ImageView iv_Share = (ImageView) findViewById(R.id.iv_Share);
        // setImageURI loads the shared URI directly on the UI thread.
        iv_Share.setImageURI(SimpleImageActivity.urishare);


        iv_WhatsApp.setOnClickListener(this);
        iv_InstaGram.setOnClickListener(this);
        iv_FaceBook.setOnClickListener(this);
        iv_SnapChat.setOnClickListener(this);
        iv_Messanger.setOnClickListener(this);
        iv_Twitter.setOnClickListener(this);
        iv_Skype.setOnClickListener(this);
        iv_More.setOnClickListener(this);
        iv_SetWallpaper.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built before the switch on every click, including Set Wallpaper, which ignores it and
        // builds its own intent.
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/*");
        shareIntent.putExtra("android.intent.extra.STREAM", SimpleImageActivity.urishare);
        switch (v.getId()) {
            case R.id.iv_More:
                // The chooser is not pinned to a package, so no install check is needed here.
                startActivity(Intent.createChooser(shareIntent, "Share File"));
                break;
            case R.id.iv_WhatsApp:
                try {
                    // With a package set, startActivity throws ActivityNotFoundException when that
                    // app is not installed, and the catch turns this into a toast. Every app case
                    // below follows the same pattern.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e1) {
                    Toast.makeText(ShareActivity.this, "Install WhatsApp First...", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_InstaGram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e1) {
                    Toast.makeText(ShareActivity.this, "Install Instagram First...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_FaceBook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e1) {
                    Toast.makeText(ShareActivity.this, "Install Facebook First...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_SnapChat:
                try {
                    shareIntent.setPackage("com.snapchat.android");
                    startActivity(shareIntent);
                } catch (Exception e1) {
                    Toast.makeText(ShareActivity.this, "Install Snapchat First...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_Messanger:
                try {
                    shareIntent.setPackage("com.facebook.orca");
                    startActivity(shareIntent);
                } catch (Exception e1) {
                    Toast.makeText(ShareActivity.this, "Install Messenger First...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_Twitter:
                try {
                    shareIntent.setPackage("com.twitter.android");
                    startActivity(shareIntent);
                } catch (Exception e1) {
                    Toast.makeText(ShareActivity.this, "Install Twitter First...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_Skype:
                try {
                    shareIntent.setPackage("com.skype.raider");
                    startActivity(shareIntent);
                } catch (Exception e1) {
                    Toast.makeText(ShareActivity.this, "Install Skype First...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_SetWallpaper:
                try {
                    // ATTACH_DATA asks another app to use the image, for example as a wallpaper or
                    // contact photo; the read grant lets the chosen app open the URI.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(SimpleImageActivity.urishare, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Set As"));

                } catch (Exception e) {
                    // A failure here is only logged, and the user sees nothing.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plain default back behaviour; the override adds nothing to it.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
