// Stand-in for Huawei's HMS agent pay signing (no registry here serves it): SHA256withRSA over the
// object's public fields but sign, sorted, as key=value joined by '&'; keys and signs in Base64.
package com.huawei.android.hms.agent.pay;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public final class PaySignUtil {
    public static String calculateSignString(Object req, String privateKey) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            s.update(content(req));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean checkSign(Object result, String publicKey) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            s.update(content(result));
            return s.verify(Base64.getDecoder().decode((String) result.getClass().getField("sign").get(result)));
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] content(Object o) throws IllegalAccessException {
        Map<String, Object> sorted = new TreeMap<>();
        for (Field f : o.getClass().getFields()) {
            Object v = f.get(o);
            if (v != null && !"sign".equals(f.getName())) sorted.put(f.getName(), v);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
