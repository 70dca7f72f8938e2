package drm;

import android.os.Parcel;
import android.os.Parcelable;

import media.CommonUuids;

import app.util.HashUtil;

import util.EqualityUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

/**
 * Stores DRM protection data for one or more schemes.
 */
public final class DrmInitData implements Comparator<DrmInitData.SchemeData>, Parcelable {
    /**
     * Rebuilds instances written by writeToParcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<DrmInitData> CREATOR =
            new Parcelable.Creator<DrmInitData>() {

                @Override
                public DrmInitData createFromParcel(Parcel in) {
                    return new DrmInitData(in);
                }

                @Override
                public DrmInitData[] newArray(int size) {
                    return new DrmInitData[size];
                }
            };

    /**
     * The protection scheme type, or null if not applicable or unknown.
     */
    public final String schemaType;

    public final SchemeData[] schemaDatas;
    /**
     * 0 means not yet computed, so a real hash of 0 is recomputed on every call.
     */
    public int cachedHashCode;
    /**
     * Always equals schemaDatas.length.
     */
    public final int schemaCount;

    /**
     * @param schemaType The protection scheme type. Null if not applicable or unknown.
     * @param cloneSchemaDatas Whether to copy the array before sorting it.
     * @param schemaDatas Scheme initialization data for possibly multiple protection schemes
     */
    public DrmInitData(String schemaType, boolean cloneSchemaDatas, SchemeData... schemaDatas) {
        this.schemaType = schemaType;
        // Without cloning, the caller's array is sorted in place and then shared by this instance.
        if (cloneSchemaDatas) {
            schemaDatas = schemaDatas.clone();
        }
        // Sorting puts universal scheme data after scheme specific data.
        Arrays.sort(schemaDatas, this);
        this.schemaDatas = schemaDatas;
        schemaCount = schemaDatas.length;
    }

    /**
     * Clones this instance, using the specified {@code schemaType}.
     *
     * @param schemaType See {@link #schemaType}.
     * @return The cloned instance.
     */

    public DrmInitData withSchemaType(String schemaType) {
        // Returns this when the type is unchanged. Otherwise the new instance shares the already
        // sorted array without copying, so sorting it again leaves its order unchanged.
        return EqualityUtil.areEqual(this.schemaType, schemaType) ? this
                : new DrmInitData(schemaType, false, schemaDatas);
    }

    /**
     * Orders by non-decreasing UUID, except for universal scheme data, which is greater than
     * all other instances.
     */
    @Override
    public int compare(SchemeData first, SchemeData second) {
        return CommonUuids.commonUuid.equals(first.uuid)
                ? (CommonUuids.commonUuid.equals(second.uuid) ? 0 : 1) : first.uuid.compareTo(second.uuid);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DrmInitData other = (DrmInitData) obj;
        // Arrays.equals is order-sensitive. Equal scheme sets still compare equal because both
        // arrays were sorted on construction.
        return EqualityUtil.areEqual(schemaType, other.schemaType)
                && Arrays.equals(schemaDatas, other.schemaDatas);
    }

    @Override
    public int hashCode() {
        if (cachedHashCode == 0) {
            int result = schemaType == null ? 0 : schemaType.hashCode();
            // Combines the same two fields that equals compares, keeping hashCode consistent with
            // equals.
            result = 31 * result + Arrays.hashCode(schemaDatas);
            cachedHashCode = result;
        }
        return cachedHashCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schemaType);
        // Writes in sorted order, so the Parcel constructor can read the array back without
        // sorting. These writes must stay in the same order as the reads there.
        dest.writeTypedArray(schemaDatas, 0);
    }

    public DrmInitData(Parcel in) {
        schemaType = in.readString();
        // No sort is needed: the array arrives in the order writeToParcel wrote it.
        schemaDatas = in.createTypedArray(SchemeData.CREATOR);
        schemaCount = schemaDatas.length;
    }

    /**
     * Scheme initialization data. */
    public static final class SchemeData implements Parcelable {
        public static final Parcelable.Creator<SchemeData> CREATOR =
                new Parcelable.Creator<SchemeData>() {
                    @Override
                    public SchemeData createFromParcel(Parcel in) {
                        return new SchemeData(in);
                    }

                    @Override
                    public SchemeData[] newArray(int size) {
                        return new SchemeData[size];
                    }
                };

        /**
         * The {@link UUID} of the protection scheme.
         */
        public final UUID uuid;

        /**
         * The MIME type of {@link #data}.
         */
        public final String mimeType;

        /**
         * The initialization data for the scheme. */
        public final byte[] data;

        /**
         * Whether secure decryption is required.
         */
        public final boolean requiresSecureDecryption;

        public int cachedHashCode;

        /**
         * @param uuid The {@link UUID} of the protection scheme.
         * @param mimeType The MIME type of the initialization data.
         * @param data The initialization data.
         */
        public SchemeData(UUID uuid, String mimeType, byte[] data) {
            // uuid must be non-null; mimeType and data are stored as given.
            this.uuid = Objects.requireNonNull(uuid);
            this.mimeType = mimeType;
            this.data = data;
            // This constructor always clears the flag; only the Parcel constructor can set it.
            this.requiresSecureDecryption = false;
        }

        public SchemeData(Parcel in) {
            // Reads must match the writeToParcel order: most then least significant UUID bits,
            // MIME type, data, flag byte.
            uuid = new UUID(in.readLong(), in.readLong());
            mimeType = in.readString();
            data = in.createByteArray();
            // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
            requiresSecureDecryption = in.readByte() != 0;
        }

        @Override
        public boolean equals(Object obj) {
            // instanceof also rejects null before the identity check.
            if (!(obj instanceof SchemeData)) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            SchemeData other = (SchemeData) obj;
            // requiresSecureDecryption is not compared, so instances differing only in that flag
            // are equal.
            return EqualityUtil.areEqual(mimeType, other.mimeType)
                    && EqualityUtil.areEqual(uuid, other.uuid)
                    && Arrays.equals(data, other.data);
        }

        @Override
        public int hashCode() {
            // Cached like the outer class. It hashes uuid, mimeType and data, the same fields
            // equals compares.
            if (cachedHashCode == 0) {
                int result = uuid.hashCode() * 31;
                result = HashUtil.hash(mimeType, result, 31);
                result = Arrays.hashCode(data) + result;
                cachedHashCode = result;
            }
            return cachedHashCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(uuid.getMostSignificantBits());
            dest.writeLong(uuid.getLeastSignificantBits());
            dest.writeString(mimeType);
            dest.writeByteArray(data);
            dest.writeByte((byte) (requiresSecureDecryption ? 1 : 0));
        }
    }
}
