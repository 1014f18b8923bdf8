/*
 * showDetail starts this screen with the order number in the intent. onCreate shows that number
 * straight away and asks the server for the order's payment info through VoNetCenter. When the
 * response arrives, the result text switches to success or unfinished; until then it keeps the
 * layout's text.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elvavik.http.PayInfoRequest;
import com.elvavik.http.PayInfoResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;

import me.daltavia.R;

/**
 * The result of one payment: the order number, and whether the server has it paid.
 */
public class PayResultActivity extends AppCompatActivity {
    public static final String EXTRA_OUT_TRADE_NO = "out_trade_no";

    public static void showDetail(Context context, String outTradeNo, Bundle extras) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra(EXTRA_OUT_TRADE_NO, outTradeNo);
        // The extra bundle entries are added after the order number, so an entry under the
        // out_trade_no key replaces it.
        if (extras != null) intent.putExtras(extras);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        String outTradeNo = getIntent().getStringExtra(EXTRA_OUT_TRADE_NO);
        ((TextView) findViewById(R.id.pay_result_order)).setText(getString(R.string.modules_pay_order, outTradeNo));
        final TextView result = findViewById(R.id.pay_result_text);
        VoNetCenter.doRequest(this, new PayInfoRequest(outTradeNo), new VoListener() {
            @Override
            public void onRequestFinished(FreshResponse response) {
                // The response is cast to PayInfoResponse, and any order that isSuccess reports
                // false for shows the unfinished text.
                result.setText(((PayInfoResponse) response).isSuccess() ? R.string.modules_pay_success : R.string.modules_pay_unfinished);
            }
        });
    }
}
