package com.soltatro.library.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * 多媒体预览页的参数，放在 Bundle 的 "data" 中
 */
public class MessageAttr implements Serializable {
    public IMMessage data;
}
