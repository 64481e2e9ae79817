/*
 * Prepares vivo payment data from an OrderBean. getSignature signs the app id and five order
 * fields with Config.APP_KEY through VivoSignUtils. createPayInfo copies the same six values, plus
 * that signature and extUid, into a VivoPayInfo. Both calls therefore need the same OrderBean for
 * the signature to describe the order.
 */
package com.quavedor.util;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.quavedor.utilslib.KLConst;

import java.util.HashMap;

public class VivoSign {


    /**
     * 获取vivos签名
     * */
    public static String getSignature(OrderBean orderBean) {
        // KLConst.VivoAppId and Config.APP_KEY are static and read at call time, so they must be
        // assigned before signing.
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("appId", KLConst.VivoAppId);
        paramsMap.put("cpOrderNumber", orderBean.getCpOrderNumber());
        paramsMap.put("notifyUrl", orderBean.getNotifyUrl());
        paramsMap.put("orderAmount", orderBean.getOrderAmount());
        paramsMap.put("productDesc", orderBean.getProductDesc());
        paramsMap.put("productName", orderBean.getProductName());

        return VivoSignUtils.getVivoSign(paramsMap, Config.APP_KEY);
    }

    /**
     * 获取vivos订单
     * */
    public static VivoPayInfo createPayInfo(String extUid, String vivoSignature, OrderBean orderBean) {

        return new VivoPayInfo.Builder()
                .setAppId(KLConst.VivoAppId)
                .setCpOrderNo(orderBean.getCpOrderNumber())
                .setNotifyUrl(orderBean.getNotifyUrl())
                .setOrderAmount(orderBean.getOrderAmount())
                .setProductDesc(orderBean.getProductDesc())
                .setProductName(orderBean.getProductName())
                .setVivoSignature(vivoSignature)
                .setExtUid(extUid)
                .build();
    }


}
