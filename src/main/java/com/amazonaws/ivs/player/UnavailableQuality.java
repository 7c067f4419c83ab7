package com.amazonaws.ivs.player;

import java.util.ArrayList;
import java.util.List;

// Represents a rendition that is selectable, but not available to be played by the player.
public class UnavailableQuality {
  private final String name;
  private final String codecs;
  private final String variantSource;
  private final String variantId;
  private final String[] sourceGroups;
  private final int width;
  private final int height;
  private final String group;
  private final int bitrate;
  private final float framerate;
  private final List<String> filterReasons;
  private final List<String> authReasons;

  /* package */ UnavailableQuality(
      String name,
      String codecs,
      String variantSource,
      String variantId,
      String[] sourceGroups,
      int width,
      int height,
      String group,
      int bitrate,
      float framerate,
      List<String> filterReasons,
      List<String> authReasons) {
    this.name = name;
    this.codecs = codecs;
    this.variantSource = variantSource;
    this.variantId = variantId;
    this.sourceGroups = sourceGroups;
    this.width = width;
    this.height = height;
    this.group = group;
    this.bitrate = bitrate;
    this.framerate = framerate;
    // Both reason lists are copied here and again in their getters, so changing a caller's list
    // never changes this object. A null list throws here.
    this.filterReasons = new ArrayList<>(filterReasons);
    this.authReasons = new ArrayList<>(authReasons);
  }

  // Returns the name of the variant stream.
  public String getName() {
    return this.name;
  }

  // Returns the codecs of the variant stream.
  public String getCodecs() {
    return this.codecs;
  }

  // Returns the source of the variant stream.
  public String getVariantSource() {
    return this.variantSource;
  }

  // Returns the ID of the variant stream.
  public String getVariantId() {
    return this.variantId;
  }

  // Returns the source group IDs of the variant stream.
  public String[] getSourceGroups() {
    return this.sourceGroups;
  }

  // Returns the width of the variant stream.
  public int getWidth() {
    return this.width;
  }

  // Returns the height of the variant stream.
  public int getHeight() {
    return this.height;
  }

  // Returns the group of the variant stream.
  public String getGroup() {
    return this.group;
  }

  // Returns the bitrate of the variant stream.
  public int getBitrate() {
    return this.bitrate;
  }

  // Returns the frame rate of the variant stream.
  public float getFramerate() {
    return this.framerate;
  }

  // Returns what filters rejected the variant stream.
  public List<String> getFilterReasons() {
    return new ArrayList<>(this.filterReasons);
  }

  // Returns what authorizers rejected the variant stream.
  public List<String> getAuthReasons() {
    return new ArrayList<>(this.authReasons);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;

    if (getClass() != o.getClass()) return false;

    UnavailableQuality other = (UnavailableQuality) o;

    // Equality compares only name, group, size, codecs, bitrate and framerate. Variant source,
    // variant ID, source groups and the reason lists are ignored. name, group and codecs must be
    // non-null or this throws.
    return this.name.equals(other.name)
        && this.group.equals(other.group)
        && this.width == other.width
        && this.height == other.height
        && this.codecs.equals(other.codecs)
        && this.bitrate == other.bitrate
        && this.framerate == other.framerate;
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields that equals compares, so equal objects get equal hashes.
    // floatToIntBits turns the framerate into an int that can be mixed in.
    int result = this.name.hashCode();
    result = 31 * result + this.group.hashCode();
    result = 31 * result + this.width;
    result = 31 * result + this.height;
    result = 31 * result + this.codecs.hashCode();
    result = 31 * result + this.bitrate;
    result = 31 * result + Float.floatToIntBits(this.framerate);
    return result;
  }
}
