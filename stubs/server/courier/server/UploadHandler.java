/*
 * Part of the courier server stand-in: stands in for Qiniu's upload server (the form upload the
 * served Qiniu SDK posts to its up host: a multipart form with token, key and file). Upload tokens
 * are Qiniu's "accessKey:sign:policy" (policy = url-safe base64 of {"scope","deadline"}, sign =
 * url-safe base64 of its HMAC-SHA1 under this server's secret); a file under a good token is kept
 * in the state under its key and answered {"key","hash"} (hash: Qiniu's etag), a bad or expired
 * token is refused with 401 {"error"} as Qiniu does. Kept files are served under FILES.
 */
package courier.server;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class UploadHandler implements Router.Part {

    /** The prefix the kept files are served under (followed by the key). */
    public static final String FILES = "/qiniu/file/";
    private static final String ACCESS_KEY = "courier-stand-in";
    private static final byte[] SECRET = "courier-stand-in-secret".getBytes(StandardCharsets.UTF_8);
    private static final int BLOCK = 4 * 1024 * 1024;

    @Override
    public void register(Router r) {
        r.on(this::upload, "/");
        r.prefix(FILES, c -> {
            String kept = J.str(c.state.section("uploads").getAsJsonObject(c.path.substring(FILES.length())), "data");
            if (kept == null) {
                c.status(404);
                c.json(J.obj("error", "Document not found"));
            } else {
                c.file("application/octet-stream", Base64.getDecoder().decode(kept));
            }
        });
    }

    /** An upload token for the scope ("bucket" or "bucket:key"), good for an hour. */
    public static String token(String scope) {
        String policy = b64(J.obj("scope", scope, "deadline", System.currentTimeMillis() / 1000 + 3600).toString()
                .getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(sign(policy)) + ":" + policy;
    }

    private void upload(Call c) {
        String[] token = c.param("token", "").split(":");
        String error = null;
        if (token.length != 3 || !ACCESS_KEY.equals(token[0]) || !token[1].equals(b64(sign(token[2])))) {
            error = "bad token";
        } else if (J.d(JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8))
                .getAsJsonObject(), "deadline") < System.currentTimeMillis() / 1000) {
            error = "expired token";
        }
        if (error != null) {
            c.status(401);
            c.json(J.obj("error", error));
            return;
        }
        byte[] data = c.file("file");
        String hash = etag(data);
        String key = c.param("key", hash);
        c.state.section("uploads").add(key, J.obj("hash", hash, "data", Base64.getEncoder().encodeToString(data)));
        c.json(J.obj("key", key, "hash", hash));
    }

    private static byte[] sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(policy.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu's etag: 0x16 + SHA-1 of a file of one 4 MB block, else 0x96 + SHA-1 of the blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            byte[] last = null;
            int blocks = 0;
            for (int at = 0; at < data.length || blocks == 0; at += BLOCK, blocks++) {
                last = MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, at, Math.min(data.length, at + BLOCK)));
                all.update(last);
            }
            byte[] sum = blocks == 1 ? last : all.digest();
            byte[] out = new byte[sum.length + 1];
            out[0] = (byte) (blocks == 1 ? 0x16 : 0x96);
            System.arraycopy(sum, 0, out, 1, sum.length);
            return b64(out);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
