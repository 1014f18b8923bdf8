package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

/**
 * Asks for the payment result of one order, by its out_trade_no.
 */
public class PayInfoRequest extends FreshRequest<PayInfoResponse> {
    private final String outTradeNo;

    public PayInfoRequest(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    @Override
    public String getApi() {
        return "pay_infos/" + outTradeNo + ".json";
    }

    @Override
    public Class<PayInfoResponse> getResponseClass() {
        return PayInfoResponse.class;
    }
}
