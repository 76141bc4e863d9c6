// Stand-in for Firebase Dynamic Links' DynamicLink (Dynamic Links need Google Play services and a Firebase project): a long link with its parameters.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dynamic link: https://DOMAIN/?link=DEEP_LINK with the Android, iOS and social parameters as
 * further query parameters, the way the real long links are written.
 */
public final class DynamicLink {

    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Collects the deep link, the domain and the parameter sets.
     */
    public static final class Builder {
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private String domain;

        Builder() {
        }

        public Builder setLink(Uri link) {
            parameters.put("link", link.toString());
            return this;
        }

        public Builder setDynamicLinkDomain(String dynamicLinkDomain) {
            domain = "https://" + dynamicLinkDomain;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            domain = domainUriPrefix.replaceAll("/+$", "");
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            parameters.putAll(androidParameters.parameters);
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            parameters.putAll(iosParameters.parameters);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            parameters.putAll(socialMetaTagParameters.parameters);
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (domain == null) {
                throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
            }
            if (!parameters.containsKey("link")) {
                throw new IllegalArgumentException("Link is missing. Set with setLink().");
            }
            Uri.Builder builder = Uri.parse(domain + "/").buildUpon();
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            return new DynamicLink(builder.build());
        }

        /**
         * With no link-shortening server, the short link is the long link; the preview link is
         * the long link with d=1, as for real links.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            // The task returned here is already complete, with the long link or the builder's
            // exception, whereas Firebase's task completes only after its link-shortening request
            // returns.
            final Uri longLink;
            try {
                longLink = buildDynamicLink().getUri();
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
            final Uri previewLink = longLink.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return longLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }
    }

    /**
     * The Android app that opens the link.
     */
    public static final class AndroidParameters {
        final Map<String, String> parameters;

        AndroidParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Map<String, String> parameters = new LinkedHashMap<>();

            public Builder(String packageName) {
                parameters.put("apn", packageName);
            }

            public AndroidParameters build() {
                return new AndroidParameters(new LinkedHashMap<>(parameters));
            }
        }
    }

    /**
     * The iOS app that opens the link.
     */
    public static final class IosParameters {
        final Map<String, String> parameters;

        IosParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Map<String, String> parameters = new LinkedHashMap<>();

            public Builder(String bundleId) {
                parameters.put("ibi", bundleId);
            }

            public Builder setAppStoreId(String appStoreId) {
                parameters.put("isi", appStoreId);
                return this;
            }

            public IosParameters build() {
                return new IosParameters(new LinkedHashMap<>(parameters));
            }
        }
    }

    /**
     * The title, description and image shown when the link is shared.
     */
    public static final class SocialMetaTagParameters {
        final Map<String, String> parameters;

        SocialMetaTagParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Map<String, String> parameters = new LinkedHashMap<>();

            public Builder() {
            }

            public Builder setTitle(String title) {
                parameters.put("st", title);
                return this;
            }

            public Builder setDescription(String description) {
                parameters.put("sd", description);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                parameters.put("si", imageUrl.toString());
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(new LinkedHashMap<>(parameters));
            }
        }
    }
}
