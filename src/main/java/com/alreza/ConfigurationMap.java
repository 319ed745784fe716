/*
 * Native map from key to parameter. DecoderPrivate.apply fills one map for each configure call and
 * hands it to AudioDecoder.configure. The map is itself a configuration parameter and shares the
 * upcast and ownership scheme.
 */
package com.alreza;

public class ConfigurationMap extends NativeSWIGIConfigurationParameter {
  private long swigCPtr;

  protected ConfigurationMap(long cPtr, boolean cMemoryOwn) {
    super(NativeConfigurationMapJNI.ConfigurationMap_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConfigurationMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeConfigurationMapJNI.delete_ConfigurationMap(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ConfigurationMap() {
    this(NativeConfigurationMapJNI.new_ConfigurationMap__SWIG_0(), true);
  }

  public void set(String key, NativeSWIGIConfigurationParameter value) {
    // A null value goes down as pointer 0, since getCPtr maps null to 0.
    NativeConfigurationMapJNI.ConfigurationMap_set(swigCPtr, this, key, NativeSWIGIConfigurationParameter.getCPtr(value), value);
  }

}
