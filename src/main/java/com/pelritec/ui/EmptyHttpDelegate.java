/*
 * HTTP delegate whose completion handler ignores the reply. The DataCenter argument is accepted
 * but not kept.
 */
package com.pelritec.ui;

import com.pelritec.game.interf.SGHttpRequestDelegate;

/**
 * 上报信息的Http代理回调
 *
 */
public class EmptyHttpDelegate extends SGHttpRequestDelegate {
    public EmptyHttpDelegate(DataCenter dataCenter) {
    }

    @Override
    public void onComplete(ErrorHttpResponse response) {

    }

}
