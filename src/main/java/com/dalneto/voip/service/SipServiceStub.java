/*
 * Server-side Binder dispatch for the ISipService interface: a concrete service subclasses this
 * abstract stub and supplies the ISipService methods, while this class turns incoming transactions
 * into calls on them. The constructor registers the object under the descriptor, so asInterface
 * can hand in-process callers the object itself and wrap any remote binder in a SipServiceProxy
 * instead. onTransact checks the interface token, reads each call's arguments from the data parcel
 * in a fixed order, calls the matching method, then writes a no-exception header followed by any
 * result. Because parcels are positional, the proxy must write arguments and read results for each
 * code in exactly this order and with these types.
 */
package com.dalneto.voip.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SipServiceStub extends Binder implements ISipService {
    /**
     * The same string is written as the interface token by callers, checked by enforceInterface in
     * every method case, and used by asInterface to find a local implementation, so both sides
     * must use identical text.
     */
    private static final String DESCRIPTOR = "com.dalneto.voip.service.ISipService";

    public SipServiceStub() {
        // Registering the descriptor makes queryLocalInterface on this binder return this object
        // in the same process, which is what lets asInterface avoid the proxy.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder yields null. A binder from the same process yields the implementation itself,
     * so calls run directly with no parceling. Any other binder is wrapped in a SipServiceProxy
     * that marshals each call into a transaction.
     */
    public static ISipService asInterface(IBinder obj) {
        if (obj == null) return null;
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // Only a local object that actually implements ISipService is returned unwrapped; anything
        // else falls through to the proxy.
        if (iin != null && iin instanceof ISipService) {
            return (ISipService) iin;
        }
        return new SipServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        // The stub is itself the Binder, so the object is its own transport handle.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Cases are not in numeric order; only the code value selects the method, so each number
        // must match what the proxy sends for that method.
        switch (code) {
            // This query returns the descriptor without checking a token, letting a caller ask
            // which interface this binder serves.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            case 31: {
                // enforceInterface consumes the token the caller wrote at the start of the parcel
                // and throws SecurityException on a mismatch, so it must run before any argument
                // is read.
                data.enforceInterface(DESCRIPTOR);
                String account = data.readString();
                int result = checkAccount(account);
                // The caller reads this header first and rethrows any exception recorded there,
                // and only then reads the int result, so the header must precede it.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case 10: {
                data.enforceInterface(DESCRIPTOR);
                // Four strings are read in sequence; their order alone decides which value reaches
                // each parameter of checkCredentials.
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                String fourth = data.readString();
                boolean result = checkCredentials(first, second, third, fourth);
                reply.writeNoException();
                // Booleans travel as ints: true is written as 1 and false as 0.
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case 11: {
                data.enforceInterface(DESCRIPTOR);
                String username = data.readString();
                String password = data.readString();
                String host = data.readString();
                String protocol = data.readString();
                String userAgent = data.readString();
                // Five strings, in the order username, password, host, protocol, user agent, must
                // match the order the proxy writes them.
                boolean ok = verifyLogin(username, password, host, protocol, userAgent);
                reply.writeNoException();
                reply.writeInt(ok ? 1 : 0);
                return true;
            }

            case 29: {
                data.enforceInterface(DESCRIPTOR);
                String account = data.readString();
                // Any nonzero int counts as true, so a caller sending 2 gets the same result as
                // one sending 1.
                boolean flag = data.readInt() != 0;
                int result = addAccount(account, flag);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case 30: {
                data.enforceInterface(DESCRIPTOR);
                String account = data.readString();
                boolean flag = data.readInt() != 0;
                int result = removeAccount(account, flag);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case 6: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                // Void methods reply with the no-exception header only and write no result value.
                selectLine(lineId);
                reply.writeNoException();
                return true;
            }

            case 7: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                // The line id comes before the hold flag; reversing them would treat the flag as
                // the id.
                boolean hold = data.readInt() != 0;
                setLineHold(lineId, hold);
                reply.writeNoException();
                return true;
            }

            case 9: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                closeLine(lineId);
                reply.writeNoException();
                return true;
            }

            case 32: {
                data.enforceInterface(DESCRIPTOR);
                String account = data.readString();
                int result = getAccountStatus(account);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case 28: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                String username = data.readString();
                int result = lookupLine(lineId, username);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case 27: {
                data.enforceInterface(DESCRIPTOR);
                String transport = data.readString();
                // After the transport string come two ints, the SIP port then the TLS port;
                // swapping them on the writing side would swap the ports.
                int sipPort = data.readInt();
                int tlsPort = data.readInt();
                setTransport(transport, sipPort, tlsPort);
                reply.writeNoException();
                return true;
            }

            case 26: {
                data.enforceInterface(DESCRIPTOR);
                String userAgent = data.readString();
                setUserAgent(userAgent);
                reply.writeNoException();
                return true;
            }

            case 25: {
                data.enforceInterface(DESCRIPTOR);
                // The quality value is passed through as read, with no range check.
                int quality = data.readInt();
                setQuality(quality);
                reply.writeNoException();
                return true;
            }

            case 22: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = data.readInt() != 0;
                setDebugLogging(enabled);
                reply.writeNoException();
                return true;
            }

            case 23: {
                data.enforceInterface(DESCRIPTOR);
                // This query takes no arguments beyond the token and returns its answer as an int
                // flag.
                boolean running = isRunning();
                reply.writeNoException();
                reply.writeInt(running ? 1 : 0);
                return true;
            }

            case 24: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = data.readInt() != 0;
                setDoNotDisturb(enabled);
                reply.writeNoException();
                return true;
            }

            case 21: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                boolean active = isLineActive(lineId);
                reply.writeNoException();
                reply.writeInt(active ? 1 : 0);
                return true;
            }

            case 13: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                boolean speaker = data.readInt() != 0;
                setLineSpeaker(lineId, speaker);
                reply.writeNoException();
                return true;
            }

            case 19: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                // The gain is written with writeFloat, so the proxy must read a float here, not an
                // int.
                float gain = getGain(lineId);
                reply.writeNoException();
                reply.writeFloat(gain);
                return true;
            }

            case 18: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                int volume = data.readInt();
                setLineVolume(lineId, volume);
                reply.writeNoException();
                return true;
            }

            case 17: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                // The line id int precedes the name string.
                String name = data.readString();
                setLineName(lineId, name);
                reply.writeNoException();
                return true;
            }

            case 15: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                releaseLine(lineId);
                reply.writeNoException();
                return true;
            }

            case 16: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                resumeLine(lineId);
                reply.writeNoException();
                return true;
            }

            case 14: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                boolean enabled = data.readInt() != 0;
                // The line id is read first, then the flag encoded as an int.
                setAutoAnswer(lineId, enabled);
                reply.writeNoException();
                return true;
            }

            case 20: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                boolean enabled = data.readInt() != 0;
                setLineEnabled(lineId, enabled);
                reply.writeNoException();
                return true;
            }

            case 5: {
                data.enforceInterface(DESCRIPTOR);
                String uri = data.readString();
                // The video flag sits between the two strings, so the parcel holds string, int,
                // string.
                boolean video = data.readInt() != 0;
                String headers = data.readString();
                int result = dialWithOptions(uri, video, headers);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case 12: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                String subject = data.readString();
                // Arguments arrive as int, string, int: line id, subject, then the code passed to
                // sendInfo.
                int toneCode = data.readInt();
                sendInfo(lineId, subject, toneCode);
                reply.writeNoException();
                return true;
            }

            case 8: {
                data.enforceInterface(DESCRIPTOR);
                int lineId = data.readInt();
                String result = getLineInfo(lineId);
                reply.writeNoException();
                // The string result follows the header and is read back with readString on the
                // calling side.
                reply.writeString(result);
                return true;
            }

            case 4: {
                data.enforceInterface(DESCRIPTOR);
                String uri = data.readString();
                boolean video = data.readInt() != 0;
                // The two flags are read in sequence: video first, then transfer.
                boolean transfer = data.readInt() != 0;
                int result = makeCall(uri, video, transfer);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case 3: {
                data.enforceInterface(DESCRIPTOR);
                int result = getState();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case 2: {
                data.enforceInterface(DESCRIPTOR);
                // shutdown takes no arguments, but the token is still checked before it is called.
                shutdown();
                reply.writeNoException();
                return true;
            }

            case 1: {
                data.enforceInterface(DESCRIPTOR);
                // Eight values are read in order: three strings (domain, username, password), the
                // port int, two strings (transport and user agent), then two int-encoded flags for
                // TCP and TLS.
                String domain = data.readString();
                String username = data.readString();
                String password = data.readString();
                int port = data.readInt();
                String transport = data.readString();
                String uaString = data.readString();
                boolean tcpOk = data.readInt() != 0;
                boolean tlsOk = data.readInt() != 0;
                this.configureAccount(domain, username, password, port, transport, uaString, tcpOk, tlsOk);
                reply.writeNoException();
                return true;
            }
        }
        // Codes not handled above go to Binder.onTransact, which deals with the framework's own
        // transaction codes and returns false for anything else.
        return super.onTransact(code, data, reply, flags);
    }
}
