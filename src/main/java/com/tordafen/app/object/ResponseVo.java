/*
 * Serializable wrapper for a server reply. The constructor turns an HTTP status code into a
 * success flag and a display tip, keeps the raw reply text, and can also carry an extra object.
 */
package com.tordafen.app.object;

import java.io.Serializable;

/**
 * 服务端响应信息封装vo
 * <br/>
 * voStatus: 布尔值 表示这个请求是否成功(仅http响应代码为200时为true)
 * <br/>
 * voStatusTip: 提示信息, 用于界面显示
 * <br/>
 * voResult: 服务端返回的字符串, 方便查看与调试
 * <br/>
 * voObject: 附带的对象
 * <br/>
 * 服务端响应json信息共享实体
 */
public class ResponseVo implements Serializable
{

    private static final long serialVersionUID = -2014285397520048901L;

    private Object voObject;
    private String voResult;
    private Boolean voStatus;
    private String voStatusTip;

    /**
     * The status goes through setVoStatus(Integer), so the tip is set as well; a null code throws
     * NullPointerException when the switch unboxes it.
     */
    public ResponseVo(Integer voStatus, String voResult)
    {
        setVoStatus(voStatus);
        setVoResult(voResult);
    }

    /**
     * @return the voObject
     */
    public Object getVoObject()
    {
        return voObject;
    }

    public String getVoResult()
    {
        return voResult;
    }

    /**
     * @return the voStatus
     */
    public Boolean getVoStatus()
    {
        return voStatus;
    }

    public String getVoStatusTip()
    {
        return voStatusTip;
    }

    /**
     * @param voObject the voObject to set
     */
    public void setVoObject(Object voObject)
    {
        this.voObject = voObject;
    }

    public void setVoResult(String voResult)
    {
        this.voResult = voResult;
    }

    /**
     * Sets only the flag; the tip keeps whatever value it had before.
     */
    public void setVoStatus(Boolean voStatus)
    {
        this.voStatus = voStatus;
    }

    /**
     * Only 200 yields true with the success tip; 400, 404, 500, 503 and every other code yield
     * false with the same failure tip, so 302 also gives false.
     */
    public void setVoStatus(Integer voStatus)
    {
        Boolean status = true;
        String tip = "请求成功";
        switch (voStatus)
        {
            case 200:
                status = true;
                tip = "请求成功";
                break;
            case 503:
                status = false;
                tip = "请求失败";
                break;
            case 400:
                status = false;
                tip = "请求失败";
                break;
            case 404:
                status = false;
                tip = "请求失败";
                break;

            case 500:
                status = false;
                tip = "请求失败";
                break;

            default:
                status = false;
                tip = "请求失败";
                break;
        }
        // The tip goes through its setter, so in this method the flag and the tip change together.
        this.voStatus = status;
        setVoStatusTip(tip);
    }

    public void setVoStatusTip(String voStatusTip)
    {
        this.voStatusTip = voStatusTip;
    }

}
