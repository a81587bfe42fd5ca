package com.soltatro.library.bean;

/**
 * 服务器每次应答的外层
 *
 * @param <T> 结果对象的类型
 */
public class RequestBean<T> {
    private int resultCode;//结果码，1000 为成功
    private String resultMsg;//结果说明
    private T resultObj;//结果对象

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultObj() {
        return resultObj;
    }
}
