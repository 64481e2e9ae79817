/*
 * Bridges in-app payment between the game's script layer and the vivo union SDK. buyProduct reads
 * the order fields from a JSON string, signs them locally unless a signature is supplied, and
 * starts payment. The SDK answers through mVivoPayCallback, which sends the result code, a message
 * and both order numbers through KLBack.UBuyResult. Unfinished earlier orders arrive through the
 * miss-order handler once registerCallback has registered it, and are reported in one batch
 * through KLBack.UQueryOrderResult. completeOrder reports one transaction as finished, and
 * queryOrder asks the SDK for missed orders of the current open id.
 */
package com.quavedor.vivolib;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.quavedor.impl.IIAP;
import com.quavedor.script.KLBack;
import com.quavedor.util.OrderBean;
import com.quavedor.util.SpUtil;
import com.quavedor.util.VivoSign;
import com.quavedor.util.VivoUnionHelper;
import com.quavedor.utilslib.KLLog;
import com.quavedor.utilslib.KLTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VVIAP implements IIAP {
    /**
     * Creates the single shared instance on first use; the second null check inside the lock stops
     * two threads from each creating one.
     */
    public static VVIAP getInstance(){
        if(__inst==null){
            synchronized (VVIAP.class){
                if(__inst==null){
                    __inst=new VVIAP();
                }
            }
        }
        return __inst;
    }
    private static VVIAP __inst;

    @Override
    public void isSupportPay(String data) {
        //vivo直接支持模式
    }

    public void registerCallback(){
        //补单
        VivoUnionHelper.registerMissOrderEventHandler(KLTool.getActivity(),mMissOrderEventHandler);
    }

    /**
     * The SDK passes an untyped list, and it is forwarded as a list of OrderResultInfo, so its
     * elements are taken to be of that type.
     */
    private MissOrderEventHandler mMissOrderEventHandler=new MissOrderEventHandler() {

        @Override
        public void process(List orders) {
            KLLog.error("补单",orders.toString());
            __missingOrder(orders);
        }
    };

    /**
     * A null or empty list sends nothing to the script layer.
     */
    private void __missingOrder(List<OrderResultInfo> orders){
        //有补单
        if(!(orders==null||orders.isEmpty())){

            JSONArray transNoList=new JSONArray();
            JSONArray cpOrderList=new JSONArray();

            // Both arrays are filled in the same loop, so index i in each refers to the same
            // order.
            for (int i=0;i<orders.size();i++){
                OrderResultInfo orderInfoEntity=orders.get(i);
                //订单号
                transNoList.put(orderInfoEntity.getTransNo());
                //CP订单号
                cpOrderList.put(orderInfoEntity.getCpOrderNumber());
            }
            try {
                JSONObject msg=new JSONObject();
                // The batch is always reported with status 0, whatever state the individual orders
                // are in.
                msg.put("klStatus",0);
                msg.put("klMsg","成功");

                msg.put("trans_no_len",transNoList.length());
                // The arrays are stored as JSON text rather than nested arrays, so two orders give
                // trans_no_len 2 and a string such as ["a","b"] that the receiver must parse
                // again.
                msg.put("trans_no_list",transNoList.toString());

                msg.put("cp_order_len",cpOrderList.length());
                msg.put("cp_order_list",cpOrderList.toString());

                KLBack.UQueryOrderResult(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private VivoPayCallback mVivoPayCallback=new VivoPayCallback() {

        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo orderInfoEntity) {
			/* 充值结果回调
			 * 订单状态码：0：成功
			 * -1：  取消支付
			 * -100：未知状态，需要查询订单
			 * 其他：未知错误
			 */

            if (resultCode==0){
                //支付成功
                KLLog.error("支付成功:"+orderInfoEntity.getTransNo());
                // Each result code is passed through unchanged as klStatus, and only the message
                // differs; on -100 the caller has to query the order to learn its outcome.
                __buyBack(0,"支付成功",orderInfoEntity);
            }else if (resultCode==-1){
                //取消支付
                __buyBack(-1,"取消支付",orderInfoEntity);
            }else if (resultCode==-100){
                //未知状态，不能判断订单是否成功
                __buyBack(-100,"未知状态，请查询订单",orderInfoEntity);
            }else {
                //其他
                __buyBack(resultCode,"未知错误",orderInfoEntity);
            }
        }
    };


    /**
     * 支付结果回调[code:状态码, msg:描述, orderInfoEntity:订单信息]*/
    private void __buyBack(int code,String msg,OrderResultInfo orderInfoEntity){
        try {
            JSONObject buyBack=new JSONObject();
            buyBack.put("klStatus",code);
            buyBack.put("klMsg",msg);

            buyBack.put("trans_no",orderInfoEntity.getTransNo()); //交易订单号
            buyBack.put("cp_order_num",orderInfoEntity.getCpOrderNumber()); //CP订单号

            KLBack.UBuyResult(buyBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buyProduct(String data) {
        Map<String, Object> map= KLTool.jsonToMap(data);
        // Uses the open id saved at login, or an empty string if no login has stored one yet.
        String openId= SpUtil.getInstance().getString(SpUtil.VIVO_OPEN_ID,"");
        //订单信息
        String cpOrderNumber=map.get("cpOrderNumber").toString();
        String notifyUrl=map.get("notifyUrl").toString();
        String orderAmount=map.get("orderAmount").toString();
        String productName=map.get("productName").toString();
        String productDesc=map.get("productDesc").toString();
        //订单的实体类
        OrderBean orderBean=new OrderBean(cpOrderNumber,notifyUrl,orderAmount,productName,productDesc);

        //未传入签名时在本地生成
        String unionSign = null;
        // A missing or null vivoSignature means the order is signed locally from the same
        // OrderBean.
        if(map.get("vivoSignature")==null){
            unionSign = VivoSign.getSignature(orderBean);
        }else {
            unionSign=map.get("vivoSignature").toString();
        }
        VivoPayInfo vivoPayInfo = VivoSign.createPayInfo(openId, unionSign, orderBean);
        VivoUnionHelper.payV2(KLTool.getActivity(),vivoPayInfo,mVivoPayCallback);
    }

    @Override
    public void completeOrder(String data) {
        KLLog.error("vivo 确认完成订单" + data);

        Map<String, Object> map = KLTool.jsonToMap(data);
        //交易流水号
        String trans_no = map.get("trans_no").toString();
        //是否补单（传入true ，否则false）
        boolean isReOrder = Boolean.parseBoolean(map.get("is_re_order").toString());
        // Only one transaction is reported per call, wrapped in a one-element list.
        List<String> transNoList = new ArrayList<>();
        transNoList.add(trans_no);

        VivoUnionHelper.reportOrderComplete(transNoList, isReOrder);
    }

    @Override
    public void queryOrder(String data) {
        // The data argument is ignored; the open id comes from VVLogin, which falls back to the
        // stored id after a restart.
        String openid=VVLogin.getOpenID();   //需要有OpenId
        KLLog.error("vivo 查询订单");
        //只查询 登录后 当前的用户是否存在补单
        VivoUnionHelper.queryMissOrderResult(openid);
    }
}
