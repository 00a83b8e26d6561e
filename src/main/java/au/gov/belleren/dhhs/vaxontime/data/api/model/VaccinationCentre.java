/*
 * Immutable record of one vaccination centre. Gson fills it from the API response, with the lat
 * and lng keys mapped onto the coordinate fields, or it is assembled through the Builder.
 * getWebsiteUrl turns the stored website into a link that can be opened, adding a scheme when none
 * is present.
 */
package au.gov.belleren.dhhs.vaxontime.data.api.model;

import au.gov.belleren.dhhs.vaxontime.util.Strings;

import com.google.gson.annotations.SerializedName;

public final class VaccinationCentre {
  public final long id;
  public final String name;
  public final String street;
  public final String suburb;
  public final String state;
  public final String postcode;
  public final String phone;
  public final String website;

  /**
   * The JSON keys are lat and lng, so these fields can be renamed in Java only while the
   * annotations keep the keys.
   */
  @SerializedName("lat") public final double latitude;
  @SerializedName("lng") public final double longitude;

  private VaccinationCentre(Builder builder) {
    id = builder.id;
    name = builder.name;
    street = builder.street;
    suburb = builder.suburb;
    state = builder.state;
    postcode = builder.postcode;
    phone = builder.phone;
    website = builder.website;
    latitude = builder.latitude;
    longitude = builder.longitude;
  }

  public String getWebsiteUrl() {
    if (Strings.isBlank(website)) return null;
    if (website.startsWith("http://") || website.startsWith("https://")) return website;
    return "http://" + website;
  }

  /**
   * Fields never set default to 0 or null, so a centre built without coordinates sits at latitude
   * 0, longitude 0.
   */
  public static final class Builder {
    private long id;
    private String name;
    private String street;
    private String suburb;
    private String state;
    private String postcode;
    private String phone;
    private String website;
    private double latitude;
    private double longitude;

    public Builder() {
    }

    public Builder id(long val) {
      id = val;
      return this;
    }

    public Builder name(String val) {
      name = val;
      return this;
    }

    public Builder street(String val) {
      street = val;
      return this;
    }

    public Builder suburb(String val) {
      suburb = val;
      return this;
    }

    public Builder state(String val) {
      state = val;
      return this;
    }

    public Builder postcode(String val) {
      postcode = val;
      return this;
    }

    public Builder phone(String val) {
      phone = val;
      return this;
    }

    public Builder website(String val) {
      website = val;
      return this;
    }

    public Builder latitude(double val) {
      latitude = val;
      return this;
    }

    public Builder longitude(double val) {
      longitude = val;
      return this;
    }

    /**
     * Each build() copies the Builder's current values, so a Builder can be reused without
     * affecting centres already built.
     */
    public VaccinationCentre build() {
      return new VaccinationCentre(this);
    }
  }
}
