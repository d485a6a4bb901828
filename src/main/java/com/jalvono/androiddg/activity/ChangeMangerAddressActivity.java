/*
 * Lets the user enter a new server address and asks HttpLogic to move the connection there. The
 * reply comes back as a Message on the handler, and handleresponse reads its code. On 10001 the
 * status and URL are saved to the "onregister" preferences, and DgMainActivity restarts as a fresh
 * task. Every other code shows the reused error dialog.
 */
package com.jalvono.androiddg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvono.androiddg.R;
import com.jalvono.androiddg.logic.HttpLogic;
import com.jalvono.androiddg.model.MessageMap;
import com.jalvono.androiddg.model.ReponseMessage;

import java.util.Map;

public class ChangeMangerAddressActivity extends Activity implements View.OnClickListener {
    private Button button;
    private ImageView imageview;
    private EditText editext;
    private CustomDialog.Builder builder;
    /**
     * DataField
     */
    private String newurl;

    /**
     * Logic
     */
    private HttpLogic mLoginLogic;

    /**
     * HttpLogic gets this handler, so every result passes through handleresponse on the thread
     * that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleresponse(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeurl);
        // 初始化dialog
        builder = new CustomDialog.Builder(this);
        builder.setTitle("迁移失败");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        button = (Button) findViewById(R.id.changeipbutton);
        imageview = (ImageView) findViewById(R.id.changeurlimage);
        editext = (EditText) findViewById(R.id.changeipeditext);
        // Prefills the scheme and puts the cursor after it, so the user types only the host part.
        String text = "http://";
        editext.setText(text);
        editext.setSelection(text.length());

        button.setOnClickListener(this);
        imageview.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.changeipbutton:
                newurl = editext.getText().toString();
                // A new HttpLogic is created on every press, with the current text passed
                // unchanged.
                mLoginLogic = new HttpLogic(handler, ChangeMangerAddressActivity.this);
                mLoginLogic.changeconnection(newurl);
                break;

            // Any other click, which here can only be the back image, closes the screen.
            default:
                finish();
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                break;
        }
    }

    private void handleresponse(Message msg) {
        // Read up front because case 20001 uses it; case 20000 reports msg.obj instead.
        ReponseMessage re = (ReponseMessage) msg.getData().getSerializable("reponse");
        Map<Integer, Object> message = new MessageMap().putmessage();

        switch (msg.what) {
            case 10001:
                Bundle bundle = msg.getData();
                String url = bundle.getString("url");
                Log.d("remove", url);
                re = (ReponseMessage) bundle.getSerializable("reponse");
                // 存储服务器状态，地址
                SharedPreferences preferences = getSharedPreferences("onregister",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Saves the server's status together with the new address, so later reads of
                // "onregister" use the changed server.
                editor.putInt("status", re.getStatus());
                editor.putString("url", url);
                editor.commit();

                Toast.makeText(ChangeMangerAddressActivity.this, "迁移成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The "nofile" extra is set, and with NEW_TASK plus CLEAR_TASK the main activity
                // becomes the only one in its task.
                intent.putExtra("nofile", true);
                intent.setClass(ChangeMangerAddressActivity.this, DgMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                this.finish();
                break;
            case 20000:
                builder.setMessage("错误码：" + msg.obj, "迁移失败");
                builder.create().show();
                break;
            case 20001:
                builder.setMessage("错误码：" + re.getStatus(), "迁移失败");
                builder.create().show();
                break;
            default:

                // Codes that have no case of their own take their text from the MessageMap table.
                builder.setMessage("错误码：" + msg.what, message.get(msg.what).toString());
                builder.create().show();
                break;
        }

    }
}
