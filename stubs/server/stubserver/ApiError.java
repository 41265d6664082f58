/*
 * Part of the booking-server stand-in (see BookingServer).
 */
package stubserver;

/** An error answer: its code ("E-4xxx" client, "E-5xxx" server) and description. */
public class ApiError extends Exception {
    final String code;

    public ApiError(String code, String description) {
        super(description);
        this.code = code;
    }
}
