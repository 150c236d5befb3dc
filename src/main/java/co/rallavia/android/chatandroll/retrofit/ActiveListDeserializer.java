/*
 * Turns a JSON object of nested objects into an ActiveListResponse. Its active devices become a
 * map from each top-level key to a flat string map of that entry's fields. Gson calls deserialize
 * when this adapter is registered for ActiveListResponse; deserialize hands the walk to
 * parseActiveDevices and stores the result on a fresh response.
 */
package co.rallavia.android.chatandroll.retrofit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.ActiveListResponse;

public class ActiveListDeserializer implements JsonDeserializer<ActiveListResponse> {

    private static final String TAG = "ActiveListDeserializer";

    @Override
    public ActiveListResponse deserialize(JsonElement json, Type typeOfT,
                                          JsonDeserializationContext context) throws JsonParseException {
        // A root that is not a JSON object, such as an array or JSON null, makes getAsJsonObject
        // throw IllegalStateException.
        Map<String, Map<String, String>> result = parseActiveDevices(json.getAsJsonObject());
        ActiveListResponse response = new ActiveListResponse();
        response.setActiveDevices(result);
        return response;
    }


    @Nullable
    private Map<String, Map<String, String>> parseActiveDevices(@NonNull JsonObject jsonObject) {
        // An empty root object {} produces an empty map here, not null.
        Map<String, Map<String, String>> result = new HashMap<>();

        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
        for (Map.Entry<String, JsonElement> deviceEntry : entrySet) {
            String deviceName = deviceEntry.getKey();
            // Each top-level value must itself be an object; a primitive such as "dev1": 5 makes
            // this call throw.
            JsonObject deviceParamsJson = deviceEntry.getValue().getAsJsonObject();
            Map<String, String> paramsMap = new HashMap<>();
            Set<Map.Entry<String, JsonElement>> paramsEntries = deviceParamsJson.entrySet();
            for (Map.Entry<String, JsonElement> param : paramsEntries) {
                // getAsString flattens primitives, so {"dev1":{"inCall":true,"n":3}} becomes dev1
                // -> {inCall="true", n="3"}; a nested object value throws instead.
                paramsMap.put(param.getKey(), param.getValue().getAsString());
            }
            result.put(deviceName, paramsMap);


        }
        return result;
    }
}
