/*
 * Receives a float vector given as two, three or four components.
 */
package unnamed;

public interface FloatVectorSetter {
    void setXY(float x, float y);
    void setXYZ(float x, float y, float z);
    void setXYZW(float x, float y, float z, float w);
}
