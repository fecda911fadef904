// Stand-in for EncryptedSharedPreferences of androidx.security:security-crypto, which no registry
// here serves: a SharedPreferences file whose keys and values are encrypted with the master key
// from the AndroidKeyStore (keys deterministically, AES-GCM with an HMAC-derived IV; values
// AES-GCM with a random IV).
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class EncryptedSharedPreferences implements SharedPreferences {
    public enum PrefKeyEncryptionScheme { AES256_SIV }

    public enum PrefValueEncryptionScheme { AES256_GCM }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final SharedPreferences file;
    private final SecretKey key;
    private final List<OnSharedPreferenceChangeListener> listeners = new CopyOnWriteArrayList<>();

    private EncryptedSharedPreferences(SharedPreferences file, SecretKey key) {
        this.file = file;
        this.key = key;
    }

    /**
     * The keyScheme and valueScheme arguments are ignored in this stub, and keys and values are
     * sealed directly with the key store entry under masterKeyAlias. The library instead builds
     * Tink keysets from these schemes, wraps them with that master key and keeps them in the same
     * preferences file.
     */
    public static SharedPreferences create(String fileName, String masterKeyAlias, Context context,
            PrefKeyEncryptionScheme keyScheme, PrefValueEncryptionScheme valueScheme)
            throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(masterKeyAlias, null);
        if (key == null) {
            throw new GeneralSecurityException("No master key " + masterKeyAlias);
        }
        return new EncryptedSharedPreferences(context.getSharedPreferences(fileName, Context.MODE_PRIVATE), key);
    }

    private byte[] cipher(int mode, byte[] iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, key, new GCMParameterSpec(128, iv));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt"), e);
        }
    }

    private String encryptKey(String name) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(key);
            byte[] iv = Arrays.copyOf(mac.doFinal(name.getBytes(StandardCharsets.UTF_8)), 12);
            return encode(iv, cipher(Cipher.ENCRYPT_MODE, iv, name.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not encrypt key", e);
        }
    }

    private String encryptValue(String value) {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        return encode(iv, cipher(Cipher.ENCRYPT_MODE, iv, value.getBytes(StandardCharsets.UTF_8)));
    }

    private static String encode(byte[] iv, byte[] data) {
        byte[] out = Arrays.copyOf(iv, iv.length + data.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private String decrypt(String stored) {
        byte[] in = Base64.decode(stored, Base64.NO_WRAP);
        return new String(cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, 12), Arrays.copyOfRange(in, 12, in.length)),
                StandardCharsets.UTF_8);
    }

    /** The stored value as a type letter and its text, or null. */
    private String read(String name) {
        String stored = file.getString(encryptKey(name), null);
        return stored == null ? null : decrypt(stored);
    }

    private static Object parse(String typed) {
        String text = typed.substring(1);
        switch (typed.charAt(0)) {
            case 's': return text;
            case 'b': return Boolean.valueOf(text);
            case 'i': return Integer.valueOf(text);
            case 'l': return Long.valueOf(text);
            case 'f': return Float.valueOf(text);
            default:
                Set<String> set = new HashSet<>();
                for (String item : text.isEmpty() ? new String[0] : text.split(",", -1)) {
                    set.add(new String(Base64.decode(item, Base64.NO_WRAP), StandardCharsets.UTF_8));
                }
                return set;
        }
    }

    /**
     * In this stub, a name stored under another type makes the casts in the typed getters below
     * throw ClassCastException. The library's getters return defValue when the stored value is of
     * another type.
     */
    private Object get(String name, Object defValue) {
        String typed = read(name);
        return typed == null ? defValue : parse(typed);
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : file.getAll().entrySet()) {
            all.put(decrypt(entry.getKey()), parse(decrypt((String) entry.getValue())));
        }
        return all;
    }

    @Override
    public String getString(String name, String defValue) {
        return (String) get(name, defValue);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getStringSet(String name, Set<String> defValues) {
        return (Set<String>) get(name, defValues);
    }

    @Override
    public int getInt(String name, int defValue) {
        return (Integer) get(name, defValue);
    }

    @Override
    public long getLong(String name, long defValue) {
        return (Long) get(name, defValue);
    }

    @Override
    public float getFloat(String name, float defValue) {
        return (Float) get(name, defValue);
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        return (Boolean) get(name, defValue);
    }

    @Override
    public boolean contains(String name) {
        return file.contains(encryptKey(name));
    }

    @Override
    public Editor edit() {
        return new EncryptedEditor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    private final class EncryptedEditor implements Editor {
        private final Editor editor = file.edit();
        private final Set<String> changed = new LinkedHashSet<>();

        private Editor put(String name, char type, String text) {
            String typed = type + text;
            editor.putString(encryptKey(name), encryptValue(typed));
            changed.add(name);
            return this;
        }

        @Override
        public Editor putString(String name, String value) {
            return value == null ? remove(name) : put(name, 's', value);
        }

        @Override
        public Editor putStringSet(String name, Set<String> values) {
            if (values == null) {
                return remove(name);
            }
            List<String> items = new ArrayList<>();
            for (String value : values) {
                items.add(Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
            return put(name, 'S', String.join(",", items));
        }

        @Override
        public Editor putInt(String name, int value) {
            return put(name, 'i', String.valueOf(value));
        }

        @Override
        public Editor putLong(String name, long value) {
            return put(name, 'l', String.valueOf(value));
        }

        @Override
        public Editor putFloat(String name, float value) {
            return put(name, 'f', String.valueOf(value));
        }

        @Override
        public Editor putBoolean(String name, boolean value) {
            return put(name, 'b', String.valueOf(value));
        }

        @Override
        public Editor remove(String name) {
            editor.remove(encryptKey(name));
            changed.add(name);
            return this;
        }

        @Override
        public Editor clear() {
            editor.clear();
            return this;
        }

        private void notifyListeners() {
            for (String name : changed) {
                for (OnSharedPreferenceChangeListener listener : listeners) {
                    listener.onSharedPreferenceChanged(EncryptedSharedPreferences.this, name);
                }
            }
        }

        @Override
        public boolean commit() {
            boolean done = editor.commit();
            notifyListeners();
            return done;
        }

        @Override
        public void apply() {
            editor.apply();
            notifyListeners();
        }
    }
}
