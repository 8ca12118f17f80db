/*
 * Result holder returned by the member lookups. It carries a status code (200 means success, and
 * the default 100 marks a response nobody has set yet), a message, an optional exception, the
 * payload and a time value. Setters return the same instance, so callers can chain them, as in
 * setStatus(500).setMessage(...). The managers treat a response as usable only when its status is
 * 200 and its data is non-null.
 */
package sdk.vinux.core.http;

import java.io.Serializable;

/**
 * HTTP返回 实体
 *
 * @param <T> 返回数据类型
 */
public class SDKMemberResponse<T> implements Serializable {

    /**
     * Java serialization checks this value; changing it makes earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 132132132132L;
    private double time;
    /**
     * @功能描述: [信息描述 主要用于定义失败信息]
     */
    private String message = "请求初始化状态。";
    /**
     * @功能描述: 有异常信息的异常内容
     */
    private Exception e;
    /**
     * @功能描述: [状态信息] 200成功。其他失败
     */
    private int status = 100;
    /**
     * @功能描述: 返回的数据结果
     */
    private T data;

    public String getMessage() {
        return message;
    }

    public SDKMemberResponse<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    public Exception getE() {
        return e;
    }

    public SDKMemberResponse<T> setE(Exception e) {
        this.e = e;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public SDKMemberResponse<T> setStatus(int status) {
        this.status = status;
        return this;
    }

    public T getData() {
        return data;
    }

    public SDKMemberResponse<T> setData(T t) {
        this.data = t;
        return this;
    }

    public double getTime() {
        return time;
    }

    public SDKMemberResponse<T> setTime(double time) {
        this.time = time;
        return this;
    }

    public SDKMemberResponse(int status, String mes) {
        this.status = status;
        this.message = mes;
    }

    public SDKMemberResponse(int status, String mes, Exception e) {
        this.status = status;
        this.message = mes;
        this.e = e;
    }

    public SDKMemberResponse(int status, String mes, T obj) {
        this.status = status;
        this.message = mes;
        this.data = obj;
    }

    /**
     * The message keeps its initial default text when only the status is given.
     */
    public SDKMemberResponse(int status) {
        this.status = status;
    }

    public SDKMemberResponse() {
    }
}
