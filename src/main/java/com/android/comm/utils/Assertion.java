/*
 * Validation helpers that check a value and, on failure, create an AssertException and handle it
 * on the spot. throwAssertException prints the exception, reports it through AssertError when
 * Config.DEBUG_EXCEPTION is on, and passes it to myException. myException turns the stack trace
 * into text and calls postException, which in release builds queues an old-style API request
 * carrying device and app details. Failures are reported, not thrown, so the check methods return
 * normally to their callers.
 */
package com.android.comm.utils;

import com.android.comm.consts.Config;
import com.android.comm.platform.AssertError;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.BaseApplication;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.home.IndexActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * 验证类
 */
public class Assertion
{

    /*
     * 操作判断的返回码
     */
    static final public int ASSERT_GEZ = 241;

    static final public int ASSERT_NULL = 242;

    static final public int ASSERT_STRING_NULL = 243;

    static final public int ASSERT_STRING_ZERO = 244;

    static final public int ASSERT_STRING_NULL_AND_ZERO = 244;

    /**
     * Evaluated once when the class loads, as name + "_" + version.
     */
    public static String appInfo = BaseApplication.appName + "_"
            + BaseApplication.appVersion;

    public static void requireAssert(String msg, Object ojb, int assertCode)
    {
        switch (assertCode)
        {
            case ASSERT_GEZ:
                break;
        }
    }

    /**
     * 对象不能是null
     * 
     * @param msg
     * @param obj
     */
    public static void requireNotNull(String msg, Object obj)
    {
        // throwAssertException handles its own exception, so this catch sees only errors raised
        // while reporting.
        if (obj == null)
        {
            try
            {
                throwAssertException(msg, obj);
            }
            catch (Exception e)
            {
                myException(e);
            }
        }
    }

    /**
     * 对Id的验证(id>=0)
     * 
     * @param msg
     * @param idObj
     */
    public static void requireNotZero(String msg, Object idObj)
    {
        try
        {
            // id starts at 1 so a null value skips parsing and goes straight to the failure
            // branch. Example: "-3" fails and "5" and "0" pass; "abc" throws
            // NumberFormatException, which the catch reports with the key and value.
            long id = 1;
            if (idObj != null)
            {
                id = Long.parseLong(idObj.toString());
            }
            if (idObj == null || id < 0)
            {
                throwAssertException(msg, idObj);
            }
        }
        catch (Exception e)
        {
        	 e.printStackTrace();
             Assertion.reprotAssertException(e, "Assert:" + msg
                     + "=" + idObj);
            myException(e);
        }
    }

    /**
     * 判断字符串不是空,也不是字符串“null"
     * 
     * @param msg
     * @param chars
     */
    public static void requireNotNullString(String msg, Object chars)
    {
        try
        {
            // Trims before comparing, so " null " also fails, while "" passes.
            if (chars == null || chars.toString().trim().equals("null"))
            {
                throwAssertException(msg, chars);
            }
        }
        catch (Exception e)
        {
            myException(e);
        }
    }

    /**
     * 对一个字符串的检查
     * 
     * @param msg
     * @param chars
     */
    public static void requireNotBlankString(String msg, Object chars)
    {
        try
        {
            // Whitespace-only input such as "   " trims to "" and fails.
            if (chars == null || chars.toString().trim().equals(""))
            {
                throwAssertException(msg, chars);
            }
        }
        catch (Exception e)
        {
            myException(e);
        }
    }

    /**
     * 对一个字符串的检查
     * 
     * @param msg
     * @param chars
     */
    public static void requireNotBlankAndNullString(String msg, Object chars)
    {
        try
        {
            // Fails on null, blank, or the literal text "null" after trimming.
            if (chars == null || chars.toString().trim().equals("")
                    || chars.toString().trim().equals("null"))
            {
                throwAssertException(msg, chars);
            }
        }
        catch (Exception e)
        {
            myException(e);
        }
    }

    /**
     * The exception is thrown and caught in the same method, so callers only get the printed,
     * reported and posted trace.
     */
    public static void throwAssertException(String chars)
    {
        try
        {
            throw new AssertException(chars);
        }
        catch (AssertException e)
        {
            e.printStackTrace();
            reprotAssertException(e);
            myException(e);
        }
    }

    private static void throwAssertException(String key, Object obj)
    {
        try
        {
            // The message takes the form "Assert:key=value"; a null value appears as "null".
            throw new AssertException("Assert:" + key + "=" + obj);
        }
        catch (AssertException e)
        {
            e.printStackTrace();
            reprotAssertException(e);
            myException(e);
        }
    }

    /**
    * 发送客户端的错误信息到服务器
    */
    public static void postException(final String msg, final String mIMEI,
            final String exceptionType)
    {
        UtilLog.e("PostException", "post");
        // Null or whitespace-only messages are not sent.
        if (msg == null)
        {
            return;
        }
        if (msg.trim().length() == 0)
        {
            return;
        }
        try
        {
            // Posting happens only when Config.RELEASE is set; any error while building or queuing
            // the request is printed and swallowed.
            if (Config.RELEASE)
            {
                // The request is queued on the API helper through putOldAPI, not sent on this
                // thread.
                BaseAPIForOld api = new BaseAPIForOld(null,
                        new AbsAPIRequest()
                        {
                            @Override
                            public String getApi()
                            {
                                return "doctormessage_sendExceptionMsg";
                            }

                            @Override
                            public Map<String, String> getParams()
                            {
                                // The trace text goes in "exception" and the exception's class
                                // name in "exceptionType", next to device and app fields.
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("platform", Consts.DEVICETYPE);
                                map.put("deviceVersion", Consts.DEVICE_VERSION);
                                map.put("deviceOS", Consts.DEVICE_OS);
                                map.put("deviceIMEI", mIMEI);
                                map.put("appVersion", appInfo);
                                map.put("exception", msg);
                                map.put("exceptionType", exceptionType);
                                return map;
                            }
                        }, new APIResponseForOld(), true);
                HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
    * 后台记录异常信息，指定类名
    * @param e
    * @param url 
    */
    public static void myException(Exception e, String url)
    {
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // Replaces the caller's exception stack trace with a single frame whose class name is url,
        // so the posted text shows url and not the real call path.
        StackTraceElement track = new StackTraceElement(url,
                "", "", 0);
        StackTraceElement[] stack =
        { track };
        e.setStackTrace(stack);
        e.printStackTrace(pw);
        pw.close();
        String exceptionType = e.getClass().getName();
        String exceptionMsg = writer.toString();
        postException(exceptionMsg, IndexActivity.IMEI, exceptionType);
    }

    /**
    * 后台记录异常信息
    * @param e
    */

    public static void myException(Exception e)
    {
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        e.printStackTrace(pw);
        pw.close();
        String exceptionMsg = writer.toString();
        String exceptionType = e.getClass().getName();
        postException(exceptionMsg, IndexActivity.IMEI, exceptionType);
    }

    /**
     * 被过滤的不符合规范的请求
     * 
     * @param assertException
     */
    private static void reprotAssertException(Exception assertException)
    {
        // Local reporting through AssertError runs only when Config.DEBUG_EXCEPTION is on; posting
        // via myException is controlled separately by Config.RELEASE.
        if (Config.DEBUG_EXCEPTION)
        {
            if (assertException != null)
            {
                StringBuilder sb = new StringBuilder();
                sb.append(assertException.toString() + "   in  device:["
                        + Consts.DEVICE + "] \n\n");
                StackTraceElement[] stackfs = assertException.getStackTrace();
                // Each stack frame is appended on its own line after the header with the exception
                // text and Consts.DEVICE.
                for (StackTraceElement e : stackfs)
                {
                    sb.append(e + "\n");
                }
                reportAssertLog(sb.toString());
            }
        }
    }

    /**
     * 被过滤的不符合规范的请求
     * 
     * @param assertException
     * @param asserName
     */
    public static void reprotAssertException(Exception assertException,
            String asserName)
    {
        if (Config.DEBUG_EXCEPTION)
        {
            if (assertException != null)
            {
                StringBuilder sb = new StringBuilder();
                // The header quotes asserName, or empty quotes when it is null.
                sb.append(assertException.toString() + "       '"
                        + (asserName == null ? "" : asserName)
                        + "'     in  device:[" + Consts.DEVICE + "] \n\n");
                sb.append(assertException.toString() + "       ''     in  device:["
                        + Consts.DEVICE + "] \n\n");
                StackTraceElement[] stackfs = assertException.getStackTrace();
                for (StackTraceElement e : stackfs)
                {
                    sb.append(e + "\n");
                }
                reportAssertLog(sb.toString());
            }
        }
    }

    private static void reportAssertLog(String assertMsg)
    {
        AssertError.report(assertMsg);
    }

    /**
     * Checked exception type used only as a carrier for the message and stack trace that get
     * reported.
     */
    public static class AssertException extends Exception
    {
        private static final long serialVersionUID = 1L;

        public AssertException(String msg)
        {
            super(msg);
        }

    }

}
