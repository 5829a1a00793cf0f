// Stand-in for the sign-in service's screen: it signs in whatever member id is typed, stores it
// through AccountUtils and posts a successful LoginAccountEntity; leaving it with back posts a
// failed one. It checks no password and asks no server.
package com.drabetro.signin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;

import de.greenrobot.event.EventBus;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText memberIdView = new EditText(this);
        memberIdView.setHint("Member id");
        Button signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(v -> {
            String memberId = memberIdView.getText().toString().trim();
            if (TextUtils.isEmpty(memberId)) {
                return;
            }
            AccountUtils.INSTANCE.setMemberId(this, memberId);
            EventBus.getDefault().post(new LoginAccountEntity(true));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(memberIdView);
        layout.addView(signInButton);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new LoginAccountEntity(false));
        super.onBackPressed();
    }
}
