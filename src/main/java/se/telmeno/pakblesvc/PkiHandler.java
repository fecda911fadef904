/*
 * Generates a 2048-bit RSA private key in Java with Bouncy Castle and returns it as PEM through
 * KeyHelper, alongside native methods for EC keys and for creating and decoding certificates and
 * tickets. The RSA path draws primes through a PrimeGenerator subclass whose override only
 * delegates. It rejects pairs that are too close, that give the wrong modulus length or a low NAF
 * weight, and keeps drawing until the private exponent exceeds 2^1024.
 */
package se.telmeno.pakblesvc;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

import se.telmeno.pakblesvc.utils.KeyHelper;

import timber.log.Timber;

public class PkiHandler {

    static {
        // Needed before any of the native methods below is called.
        System.loadLibrary("cpp-bridge-digital-key");
    }

    /** An RSAKeyPairGenerator whose prime search the key generation below calls. */
    private static final class PrimeGenerator extends RSAKeyPairGenerator {
        @Override
        public BigInteger chooseRandomPrime(int bitLength, BigInteger publicExponent, BigInteger squaredBound) {
            return super.chooseRandomPrime(bitLength, publicExponent, squaredBound);
        }
    }

    public native String NGenerateEcPrivatePemKey();
    /**
     * Builds the key pair by hand from primes drawn one at a time, then encodes the private key as
     * PKCS#1 and converts it to PEM; returns null if conversion throws.
     */
    public String NGenerateRsaPrivatePemKey() {
        PrimeGenerator rsaGenerator = new PrimeGenerator();

        // Public exponent 65537, 2048-bit modulus and certainty 200 for the primality tests.
        RSAKeyGenerationParameters keyGenParameters = new RSAKeyGenerationParameters(
                BigInteger.valueOf(65537L),
                new SecureRandom(),
                2048,
                200);
        // Must precede chooseRandomPrime, which takes its random source and certainty from these
        // parameters.
        rsaGenerator.init(keyGenParameters);
        int bitStrength = keyGenParameters.getStrength();
        // For 2048 bits: qLength and pLength are both 1024, quarter is 512, piqLength is 1024, and
        // diff is 1024 - 100 = 924, which stays because it is not below minDiffBits 682.
        int qLength = (bitStrength + 1) / 2;
        int pLength = bitStrength - qLength;
        int quarter = bitStrength / 4;
        int piqLength = bitStrength / 2;
        int diff = piqLength - 100;
        int minDiffBits = bitStrength / 3;

        if (diff < minDiffBits)
            diff = minDiffBits;

        // 2^1024, the bound the private exponent must exceed.
        BigInteger limit = BigInteger.valueOf(2L).pow(piqLength);
        BigInteger one = BigInteger.ONE;
        // 2^2047, passed as the lower bound that the square of each drawn prime must reach.
        BigInteger squaredBound = one.shiftLeft(bitStrength - 1);
        BigInteger diffMin = one.shiftLeft(diff);

        boolean ok = false;
        AsymmetricCipherKeyPair keyPair = null;
        // Retry until a prime pair yields a private exponent above the lower bound
        while (!ok) {
            BigInteger publicExponent = keyGenParameters.getPublicExponent();
            BigInteger firstPrime = rsaGenerator.chooseRandomPrime(qLength, publicExponent, squaredBound);

            while (true) {
                BigInteger secondPrime = rsaGenerator.chooseRandomPrime(pLength, publicExponent, squaredBound);
                BigInteger primeDiff = secondPrime.subtract(firstPrime).abs();
                // Rejects a second prime within 2^924 of the first (difference under 924 bits or
                // not above diffMin); the first prime is kept and another second prime is drawn.
                if (primeDiff.bitLength() < diff || primeDiff.compareTo(diffMin) <= 0) {
                    continue;
                }
                BigInteger modulus = firstPrime.multiply(secondPrime);
                if (modulus.bitLength() != bitStrength) {
                    // On a modulus that is not exactly 2048 bits, the larger prime becomes the
                    // first and a new second prime is drawn.
                    firstPrime = firstPrime.max(secondPrime);
                    continue;
                }
                // NAF weight of the modulus
                int weight = modulus.signum() == 0 ? 0 : modulus.shiftLeft(1).add(modulus).xor(modulus).bitCount();
                // A weight below 512 discards the first prime and draws a new one, keeping the
                // loop going.
                if (weight < quarter) {
                    firstPrime = rsaGenerator.chooseRandomPrime(qLength, publicExponent, squaredBound);
                    continue;
                }

                BigInteger smallerPrime;
                BigInteger largerPrime;
                // Orders the primes so the larger becomes p and the smaller q in the CRT
                // parameters.
                if (firstPrime.compareTo(secondPrime) < 0) {
                    smallerPrime = firstPrime;
                    largerPrime = secondPrime;
                } else {
                    smallerPrime = secondPrime;
                    largerPrime = firstPrime;
                }

                BigInteger largerMinusOne = largerPrime.subtract(one);
                BigInteger smallerMinusOne = smallerPrime.subtract(one);
                // d is the inverse of e modulo lcm(p-1, q-1), with the lcm computed as
                // (p-1)/gcd(p-1, q-1) times (q-1).
                BigInteger privateExponent = publicExponent.modInverse(
                        largerMinusOne.divide(largerMinusOne.gcd(smallerMinusOne)).multiply(smallerMinusOne));
                // When d is not above 2^1024, the break below leaves with ok still false and the
                // outer loop starts over with a new first prime.
                if (privateExponent.compareTo(limit) > 0) {
                    BigInteger dP = privateExponent.remainder(largerMinusOne);
                    BigInteger dQ = privateExponent.remainder(smallerMinusOne);
                    // qInv is q^-1 mod p, with q the smaller and p the larger prime, matching the
                    // order passed to RSAPrivateCrtKeyParameters.
                    BigInteger qInv = smallerPrime.modInverse(largerPrime);
                    keyPair = new AsymmetricCipherKeyPair(
                            new RSAKeyParameters(false, modulus, publicExponent),
                            new RSAPrivateCrtKeyParameters(
                                    modulus,
                                    publicExponent,
                                    privateExponent,
                                    largerPrime,
                                    smallerPrime,
                                    dP,
                                    dQ,
                                    qInv));
                    ok = true;
                }
                break;
            }
        }
        // Non-null here, because the loop only ends after keyPair is assigned.
        RSAPrivateCrtKeyParameters key = (RSAPrivateCrtKeyParameters) keyPair.getPrivate();
        APrivateKey privateKey = new APrivateKey(key);
        try {
            // Any exception from encoding or PEM conversion is logged and yields null, so callers
            // must handle a null result.
            return KeyHelper.INSTANCE.rsaKeyToPem(privateKey.toByteArray());
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }

    }

    public native byte[] NCreateBlueCertPki(String input, String key);
    public native byte[] NDecodeTicketPki(byte[] input);
    public native byte[] NCreateTicketPki(String input, String key, byte[] bluecertBytes);
    public native Object[] NDecodeBlueCertPki(byte[] input, boolean isProd);
    public native byte[] NCreateBlueCertUpdateUsecPki(String input, String key, byte[] oldBluecert);
    public native byte[] NCreateBlueCertUpdateUccPki(String input, String key, byte[] oldBluecert);


}
