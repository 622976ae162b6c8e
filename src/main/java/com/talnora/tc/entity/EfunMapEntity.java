/*
 * Carries the parameters of one map request (coordinates, radius, count, distance, type and user
 * id) together with the callback that receives its outcome. Each static factory builds an instance
 * for one kind of request: numeric fields are left at zero, type is empty, and exactly one of the
 * three callback slots is filled. The map callback goes with showing a map, the marker callback
 * with fetching markers, and the location callback with a location request. The setters let any
 * field be changed after construction.
 */
package com.talnora.tc.entity;

import com.talnora.sdk.entrance.entity.EfunBaseEntity;
import com.talnora.tc.callback.EfunFetchMarkerCallback;
import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.callback.EfunMapCallback;

public class EfunMapEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    private double longitude;
    private double latitude;
    /**
     * Radius, count and distance are plain ints with no range check; every factory leaves them at
     * 0, so other values arrive only through the constructor or setters.
     */
    private int radius;
    private int count;
    private int distance;
    private String userId;
    private String type;
    /**
     * Each factory sets exactly one of these three callbacks, but the public constructor accepts
     * any combination, including none.
     */
    private EfunMapCallback mapCallback;
    private EfunFetchMarkerCallback markerCallback;
    private EfunLocationRequestCallback locationRequestCallback;

    /**
     * Coordinates stay at 0,0 like the other numbers; use the overload below to pass a position.
     */
    public static EfunMapEntity getShowMapEntity(EfunMapCallback callback) {
        return new EfunMapEntity(0, 0, 0, 0, 0, "", callback, null, null);
    }

    public static EfunMapEntity getShowMapEntity(double latitude, double longitude, EfunMapCallback callback) {
        return new EfunMapEntity(latitude, longitude, 0, 0, 0, "", callback, null, null);
    }

    public static EfunMapEntity getFetchMapMarkersEntity(EfunFetchMarkerCallback callback) {
        return new EfunMapEntity(0, 0, 0, 0, 0, "", null, callback, null);
    }

    /**
     * Same as the plain marker factory but with a position; only latitude and longitude differ
     * from zero.
     */
    public static EfunMapEntity getFetchMapMarkersEntity(double latitude, double longitude, EfunFetchMarkerCallback callback) {
        return new EfunMapEntity(latitude, longitude, 0, 0, 0, "", null, callback, null);
    }

    public static EfunMapEntity getLocationRequestEntity(EfunLocationRequestCallback callback) {
        return new EfunMapEntity(0, 0, 0, 0, 0, "", null, null, callback);
    }

    /**
     * The argument order is latitude then longitude, the reverse of the field order. super(null)
     * passes null to the base class, and userId is not an argument, so it stays null until
     * setUserId runs.
     */
    public EfunMapEntity(double latitude, double longitude, int radius, int count, int distance, String type,
                         EfunMapCallback callback, EfunFetchMarkerCallback fetchMarkerCallback, EfunLocationRequestCallback requestCallback) {
        super(null);
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.count = count;
        this.distance = distance;
        this.type = type;
        this.mapCallback = callback;
        this.markerCallback = fetchMarkerCallback;
        this.locationRequestCallback = requestCallback;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return the radius
     */
    public int getRadius() {
        return radius;
    }

    /**
     * @param radius the radius to set
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @return the distance
     */
    public int getDistance() {
        return distance;
    }

    /**
     * @param distance the distance to set
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * @return the userId
     */
    @Override
    public String getUserId() {
        // Reads this class's own userId field rather than the base class's, because both accessors
        // are overridden here; it is null until setUserId is called.
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the mapCallback
     */
    public EfunMapCallback getMapCallback() {
        return mapCallback;
    }

    /**
     * @param mapCallback the mapCallback to set
     */
    public void setMapCallback(EfunMapCallback mapCallback) {
        this.mapCallback = mapCallback;
    }

    /**
     * @return the markerCallback
     */
    public EfunFetchMarkerCallback getMarkerCallback() {
        return markerCallback;
    }

    /**
     * @param markerCallback the markerCallback to set
     */
    public void setMarkerCallback(EfunFetchMarkerCallback markerCallback) {
        this.markerCallback = markerCallback;
    }

    /**
     * @return the locationRequestCallback
     */
    public EfunLocationRequestCallback getLocationRequestCallback() {
        return locationRequestCallback;
    }

    /**
     * @param locationRequestCallback the locationRequestCallback to set
     */
    public void setLocationRequestCallback(EfunLocationRequestCallback locationRequestCallback) {
        this.locationRequestCallback = locationRequestCallback;
    }

}
