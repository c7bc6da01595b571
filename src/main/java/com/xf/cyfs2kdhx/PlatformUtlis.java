package com.xf.cyfs2kdhx;

import android.app.Activity;

import org.json.JSONObject;
import org.w3c.dom.Document;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 平台数据工具类
 */
public class PlatformUtlis {

    /**
     * Reads the text of the named element of assets/common_data.xml; throws when it is missing.
     */
    public static String GetCommonDataByTagName(Activity activity, String tagName) throws Exception {
        try (InputStream in = activity.getAssets().open("common_data.xml")) {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            return document.getElementsByTagName(tagName).item(0).getTextContent().trim();
        }
    }

    /**
     * Returns the key's value as a string; throws on bad JSON or a missing key.
     */
    public static String GetJsonValue(String json, String key) throws Exception {
        return new JSONObject(json).get(key).toString();
    }
}
