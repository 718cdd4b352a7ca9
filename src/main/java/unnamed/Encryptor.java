/*
 * Contract, taking and returning strings, for key handling, encryption and decryption.
 */
package unnamed;

public interface Encryptor {
    String encryptKey(String val);

    String getKey(String val);

    String encrypt(String data, String key);

    String decrypt(String encodedData, String encryptedKey);
}
