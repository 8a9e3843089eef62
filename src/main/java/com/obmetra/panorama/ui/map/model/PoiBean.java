/*
 * Holds one place's names, coordinates and flags. It travels between Android components as a
 * Parcelable and into stored favourites through Gson. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together. equals and
 * hashCode use the same six fields; city, info, altitude, accuracy and typePoi play no part in
 * them.
 */
package com.obmetra.panorama.ui.map.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A place: a search result, a favourite or the user's own location. Two beans are equal when they
 * name the same place (uid, name, address, coordinates and whether it is abroad), which is what
 * removing a favourite relies on.
 */
public class PoiBean implements Parcelable {
    private String name;
    private String address;
    private String city;
    private String uid;
    private String info;
    private double latitude;
    private double longitude;
    private double altitude;
    private double accuracy;
    private boolean world;
    /**
     * Null marks a plain place with no transit kind; the parcel code writes it as -1.
     */
    private TypePoi typePoi;

    public PoiBean() {
    }

    /**
     * Reads in the same order that writeToParcel writes. A field added to only one side shifts
     * every later read and corrupts the rest of the bean.
     */
    protected PoiBean(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        uid = in.readString();
        info = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        accuracy = in.readDouble();
        // The boolean travels as one byte, 1 for true and 0 for false.
        world = in.readByte() != 0;
        int type = in.readInt();
        // -1 restores null. Any other value indexes TypePoi.values(), so the parcel depends on the
        // enum's constant order, e.g. 3 is SUBWAY_STATION.
        typePoi = type < 0 ? null : TypePoi.values()[type];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(uid);
        dest.writeString(info);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeDouble(accuracy);
        dest.writeByte((byte) (world ? 1 : 0));
        // The type is sent by ordinal, e.g. BUS_STATION as 2, and null as -1, matching the read in
        // the parcel constructor.
        dest.writeInt(typePoi == null ? -1 : typePoi.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field; Android uses it to rebuild single beans and arrays of beans
     * from a parcel.
     */
    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Extra text about the place, e.g. its phone number.
     */
    public void setInfo(String info) {
        this.info = info;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * Radius in metres of the location's uncertainty; 0 when exact or unknown.
     */
    public double getAccuracy() {
        return accuracy;
    }

    /**
     * True for a place found by the worldwide search (outside China).
     */
    public boolean isWorld() {
        return world;
    }

    public void setWorld(boolean world) {
        this.world = world;
    }

    public TypePoi getTypePoi() {
        return typePoi;
    }

    public void setTypePoi(TypePoi typePoi) {
        this.typePoi = typePoi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PoiBean)) {
            return false;
        }
        PoiBean other = (PoiBean) o;
        // Double.compare matches coordinates exactly. Unlike ==, it treats NaN as equal to NaN and
        // 0.0 as different from -0.0.
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0
                && world == other.world
                && Objects.equals(uid, other.uid)
                && Objects.equals(name, other.name)
                && Objects.equals(address, other.address);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal beans give equal hashes.
        return Objects.hash(uid, name, address, latitude, longitude, world);
    }
}
