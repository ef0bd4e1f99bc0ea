/*
 * Parses JSON text into a fastjson JSONObject through JSON.parseObject.
 */
package json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonParser {
    public static JSONObject parse(String text) {
        return JSON.parseObject(text);
    }
}
