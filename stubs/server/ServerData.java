// Part of the server replacement (stubs/server) that stands in for the app's servers: the data
// file it is started with (countries, users, cars), read once at start.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The data file, JSON:
 * <pre>
 * {
 *   "countries": ["GB", "SE"],                  // discovery answers these codes (any case); absent: all
 *   "users": [{"sub": "...", "email": "...", "name": "..."}],   // first one signs in by default
 *   "clients": [{"client_id": "...", "client_secret": "..."}], // optional: absent = any client
 *   "features": {"Car": {"enabled": true, "visible": true}},   // optional flags per feature
 *   "cars": [{"owners": ["sub", ...], "vin": "...", ...the fields of the app's Car...}]
 * }
 * </pre>
 * A car's fields other than "owners" are served as they are by the car endpoint (vin, market,
 * platform, vehicleTypeCode, vehicleTypeName, modelYear, licensePlate, exteriorColourCode,
 * exteriorMarketingColour, fuelTankVolume, combustionType, electrification). Its PKI is not in the
 * file: the server makes it (PkiService).
 */
final class ServerData {
    static final class User {
        final String sub;
        final String email;
        final String name;

        User(String sub, String email, String name) {
            this.sub = sub;
            this.email = email;
            this.name = name;
        }
    }

    static final class CarEntry {
        final String vin;
        final Set<String> owners;
        final JsonObject car;

        CarEntry(String vin, Set<String> owners, JsonObject car) {
            this.vin = vin;
            this.owners = owners;
            this.car = car;
        }
    }

    final Set<String> countries;
    final List<User> users;
    final Map<String, String> clients;
    final JsonObject features;
    final Map<String, CarEntry> cars;

    private ServerData(Set<String> countries, List<User> users, Map<String, String> clients,
                       JsonObject features, Map<String, CarEntry> cars) {
        this.countries = countries;
        this.users = users;
        this.clients = clients;
        this.features = features;
        this.cars = cars;
    }

    static ServerData read(File file) throws IOException {
        JsonObject root;
        try {
            root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Data file " + file + " is not a JSON object: " + e.getMessage(), e);
        }
        Set<String> countries = null;
        if (root.has("countries")) {
            countries = new LinkedHashSet<>();
            for (JsonElement c : root.getAsJsonArray("countries")) {
                countries.add(c.getAsString().toUpperCase(Locale.ROOT));
            }
        }
        List<User> users = new ArrayList<>();
        for (JsonElement e : array(root, "users")) {
            JsonObject u = e.getAsJsonObject();
            users.add(new User(required(u, "sub", "user"), string(u, "email"), string(u, "name")));
        }
        Map<String, String> clients = null;
        if (root.has("clients")) {
            clients = new LinkedHashMap<>();
            for (JsonElement e : root.getAsJsonArray("clients")) {
                JsonObject c = e.getAsJsonObject();
                clients.put(required(c, "client_id", "client"), string(c, "client_secret"));
            }
        }
        JsonObject features = root.has("features") ? root.getAsJsonObject("features") : new JsonObject();
        Map<String, CarEntry> cars = new LinkedHashMap<>();
        for (JsonElement e : array(root, "cars")) {
            JsonObject car = e.getAsJsonObject().deepCopy();
            String vin = required(car, "vin", "car");
            Set<String> owners = new LinkedHashSet<>();
            JsonElement o = car.remove("owners");
            if (o != null && o.isJsonArray()) {
                for (JsonElement s : o.getAsJsonArray()) owners.add(s.getAsString());
            } else if (o != null) {
                owners.add(o.getAsString());
            }
            for (String owner : owners) {
                if (users.stream().noneMatch(u -> u.sub.equals(owner))) {
                    throw new IOException("Car " + vin + " names owner " + owner + ", who is not among the users");
                }
            }
            if (cars.put(vin, new CarEntry(vin, Collections.unmodifiableSet(owners), car)) != null) {
                throw new IOException("Car " + vin + " is listed twice");
            }
        }
        return new ServerData(countries, Collections.unmodifiableList(users), clients, features,
                Collections.unmodifiableMap(cars));
    }

    boolean servesCountry(String code) {
        return countries == null || countries.contains(code.toUpperCase(Locale.ROOT));
    }

    User user(String subOrEmail) {
        for (User u : users) {
            if (u.sub.equals(subOrEmail) || (u.email != null && u.email.equalsIgnoreCase(subOrEmail))) return u;
        }
        return null;
    }

    List<CarEntry> carsOf(String sub) {
        List<CarEntry> list = new ArrayList<>();
        for (CarEntry c : cars.values()) {
            if (c.owners.contains(sub)) list.add(c);
        }
        return list;
    }

    boolean featureFlag(String feature, String flag) {
        JsonElement f = features.get(feature);
        if (f == null || !f.isJsonObject() || !f.getAsJsonObject().has(flag)) return true;
        return f.getAsJsonObject().get(flag).getAsBoolean();
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject o, String name, String what) throws IOException {
        String s = string(o, name);
        if (s == null || s.isEmpty()) throw new IOException("A " + what + " in the data file has no " + name);
        return s;
    }
}
