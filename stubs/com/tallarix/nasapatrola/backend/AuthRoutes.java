// Part of the backend stand-in (see BackendStandIn): login endpoints.
package com.tallarix.nasapatrola.backend;

import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.BackendStandIn.Call;
import com.tallarix.nasapatrola.backend.BackendStandIn.Fail;
import com.tallarix.nasapatrola.model.User;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Login by phone: a code sent by "SMS" (printed, as a device would show it), checked against its
 * request; a right code gives a verification token that proves the phone. With it a known phone
 * logs in (a new token, which expires the account's other sessions) and an unknown one registers.
 * A returning user logs in with the stored token; a refused token answers 401.
 */
final class AuthRoutes {
    /** How long a code holds. */
    static final long CODE_MILLIS = 10 * 60 * 1000;
    /** Where the stand-in places a device it has no record of (its own country). */
    static final String HOME_COUNTRY = "RS";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A code sent to a phone, by request id. */
    private static final class CodeRequest {
        final String phone;
        final String code;
        final long expires;

        CodeRequest(String phone, String code, long expires) {
            this.phone = phone;
            this.code = code;
            this.expires = expires;
        }
    }

    private AuthRoutes() {
    }

    static void register(BackendStandIn backend) {
        Map<Integer, CodeRequest> codes = new ConcurrentHashMap<>();
        // Verification token -> the phone it proves.
        Map<String, String> verified = new ConcurrentHashMap<>();

        backend.route("/Auth/SendCode", call -> {
            String phone = phone(call);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            int requestId = (int) backend.nextId();
            codes.values().removeIf(request -> request.phone.equals(phone));
            codes.put(requestId, new CodeRequest(phone, code, System.currentTimeMillis() + CODE_MILLIS));
            System.out.println("SMS to " + phone + ": your Nasa Patrola code is " + code);
            backend.codesSent.put(phone, code);
            return Map.of("requestId", requestId);
        });
        backend.route("/Auth/VerifyCode", call -> {
            String phone = phone(call);
            CodeRequest request = codes.get((int) call.longParam("requestId", -1));
            if (request == null || !request.phone.equals(phone)) {
                throw new Fail(404, "No code was sent to this number");
            }
            if (request.expires < System.currentTimeMillis()) {
                codes.values().remove(request);
                throw new Fail(410, "The code has expired");
            }
            if (!request.code.equals(call.param("code"))) {
                throw new Fail(400, "Wrong code");
            }
            codes.values().remove(request);
            return Map.of("token", verify(verified, phone));
        });
        // The device has shown the number to be its SIM's own.
        backend.route("/Auth/AutoVerify", call -> Map.of("token", verify(verified, phone(call))));

        backend.route("/User/Fetch", call -> {
            String key = call.param("lookupKey");
            String country = HOME_COUNTRY;
            for (Account account : backend.accounts.values()) {
                if (key != null && key.equals(account.user.getDigitsUserId()) && account.user.getCountry() != null) {
                    country = account.user.getCountry().toUpperCase();
                }
            }
            return Map.of("countryCode", country);
        });
        backend.route("/User/Login", call -> {
            String phone = phone(call);
            String proof = call.param("digitsUserId");
            Account account = backend.accountForPhone(phone);
            if (account == null) {
                throw new Fail(404, "User not found");
            }
            if (proof != null && phone.equals(verified.get(proof))) {
                // A new login by code: earlier tokens of the account expire.
                verified.remove(proof);
                account.token = UUID.randomUUID().toString();
                account.user.setDigitsUserId(proof);
            } else if (backend.accountFor(call.headers.get("authorization")) != account) {
                throw new Fail(401, "Token expired");
            }
            device(call, account.user);
            return response(backend, account);
        });
        backend.route("/User/Register", call -> {
            String phone = phone(call);
            String proof = call.param("digitsUserId");
            String email = call.param("email");
            if (proof == null || !phone.equals(verified.get(proof))) {
                throw new Fail(403, "Phone not verified");
            }
            if (backend.accountForPhone(phone) != null) {
                throw new Fail(409, "Phone already registered");
            }
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail(400, "Invalid email");
            }
            if (emailTaken(backend, email)) {
                throw new Fail(409, "Email taken");
            }
            verified.remove(proof);
            Account account = backend.register(phone);
            account.user.setEmail(email.trim());
            account.user.setDigitsUserId(proof);
            account.user.setUsername(username(backend, email));
            device(call, account.user);
            return response(backend, account);
        });
        // A token for the phone and phone id of a user whose number changed.
        backend.route("/User/Token", call -> {
            Account account = backend.accountForPhone(phone(call));
            String phoneId = call.param("digitsUserId");
            if (account == null || phoneId == null || !phoneId.equals(account.user.getDigitsUserId())) {
                throw new Fail(401, "Token expired");
            }
            account.token = UUID.randomUUID().toString();
            return response(backend, account);
        });
        backend.route("/User/UpdatePhone", call -> {
            Account me = call.account();
            String phone = phone(call);
            if (!Boolean.parseBoolean(call.param("phoneVerified"))) {
                throw new Fail(403, "Phone not verified");
            }
            Account other = backend.accountForPhone(phone);
            if (other != null && other != me) {
                // No text: the app shows its own "phone exists" message.
                throw new Fail(409, "");
            }
            me.phone = phone;
            me.user.setPhone(phone);
            me.user.setDigitsUserId(call.param("digitsUserId"));
            // A token stands for the number it was given to: the new number needs a new one.
            me.token = null;
            return me.user;
        });
    }

    /** The phone parameter, which must be a full international number. */
    private static String phone(Call call) {
        String phone = call.param("phone");
        if (phone == null || !phone.matches("\\+[1-9]\\d{6,14}")) {
            throw new Fail(400, "Invalid phone number");
        }
        return phone;
    }

    private static String verify(Map<String, String> verified, String phone) {
        String token = UUID.randomUUID().toString();
        verified.put(token, phone);
        return token;
    }

    /** Takes what the app tells about the device and the user's choices. */
    private static void device(Call call, User user) {
        if (call.param("country") != null) {
            user.setCountry(call.param("country"));
        }
        if (call.param("locale") != null && !call.param("locale").isEmpty()) {
            user.setLocale(call.param("locale"));
        }
        if (call.param("mno") != null) {
            user.setMno(call.param("mno"));
        }
        user.setAppVersion((int) call.longParam("appVersion", user.getAppVersion()));
    }

    private static Map<String, Object> response(BackendStandIn backend, Account account) {
        Map<String, Object> response = new HashMap<>();
        response.put("token", account.token);
        response.put("user", account.user);
        response.put("prices", backend.prices);
        return response;
    }

    private static boolean emailTaken(BackendStandIn backend, String email) {
        for (Account account : backend.accounts.values()) {
            if (email.trim().equalsIgnoreCase(account.user.getEmail())) {
                return true;
            }
        }
        return false;
    }

    /** A free username made from the email's name, with a number added when needed. */
    private static String username(BackendStandIn backend, String email) {
        String base = email.substring(0, email.indexOf('@')).replaceAll("[^A-Za-z0-9_.]", "");
        if (base.length() < 3) {
            base = "user" + base;
        }
        String name = base;
        for (int n = 2; usernameTaken(backend, name); n++) {
            name = base + n;
        }
        return name;
    }

    private static boolean usernameTaken(BackendStandIn backend, String name) {
        for (Account account : backend.accounts.values()) {
            if (name.equalsIgnoreCase(account.user.getUsername())) {
                return true;
            }
        }
        return false;
    }
}
