/*
 * Carries one Thrift message as a type tag plus its binary-encoded bytes, and converts between the
 * native ThriftParamsNative form and Java message objects. Messages are written with
 * TBinaryProtocol into a TMemoryBuffer. returnMessageOfType decodes them the same way and only for
 * the exact stored type. makeNative copies the bytes into a ByteVec for the native side.
 */
package com.alreza;

import com.alreza.log.Logger;
import com.alreza.thrift.generated.ContentSignal;
import com.alreza.thrift.generated.EventData;
import com.alreza.thrift.generated.EventSignal;
import com.alreza.thrift.generated.ThriftMsgType;

import java.util.Arrays;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;

public class ISThriftParams extends ProcessorEventParams
{
    public ISThriftParams(ThriftParamsNative nativeParams)
    {

        // Copied one byte at a time; a null vector leaves mData null even when the type tag is
        // valid.
        ByteVec vec = nativeParams.getMData();
        if (vec != null)
        {
            mData = new byte[(int)vec.size()];
            for (int i=0; i < mData.length; i++)
            {
                mData[i] = vec.get(i);
            }
        }


            // If we don't get a valid enum back, set the MsgType to invalid
        ThriftMsgType msgValue = ThriftMsgType.findByValue(nativeParams.getMMsgType());
        // findByValue gives null for an integer with no matching constant, which is mapped to
        // Invalid.
        if (null == msgValue)
        {
            mMsgType = ThriftMsgType.Invalid;
        }
        else
        {
            mMsgType = msgValue;
        }
    }

    public ISThriftParams(Object message)
    {
        // Starts as Invalid with no data, so an unsupported message or a write failure leaves that
        // state.
        init(ThriftMsgType.Invalid, null);

        TMemoryBuffer buffer = new TMemoryBuffer(0);
        TBinaryProtocol protocol = new TBinaryProtocol(buffer);

        try
        {
            if (message instanceof EventData)
            {
                ((EventData)message).write(protocol);
                // getArray returns the whole backing array, which can be longer than what was
                // written, so it is trimmed to length() bytes.
                init(ThriftMsgType.EventData, Arrays.copyOf(buffer.getArray(), buffer.length()));
            }
            else if (message instanceof EventSignal)
            {
                ((EventSignal)message).write(protocol);
                init(ThriftMsgType.EventSignal, Arrays.copyOf(buffer.getArray(), buffer.length()));
            }
            else
            {
                // Only EventData and EventSignal are encoded here; a ContentSignal stays Invalid,
                // though returnMessageOfType can decode one.
                Logger.warn(TAG, "Unexpected message type in ThriftParams()");
            }
        }
        catch (TException ex)
        {
            // Very unlikely to happen as we're passing the whole message in a buffer
            Logger.warn(TAG, "Explosion in writing message in ThriftParams(): ");
            ex.printStackTrace();
        }
    }

    private void init(ThriftMsgType MsgType, byte[] data)
    {
        // Null data forces Invalid whatever type was passed, so init never stores a valid type
        // without bytes.
        if(data != null)
        {
            mMsgType = MsgType;
            mData = data;
        }
        else
        {
            mMsgType = ThriftMsgType.Invalid;
            mData = null;
        }
    }

    public ThriftParamsNative makeNative()
    {
        // params without data give an empty vector
        ByteVec vec = new ByteVec(mData == null ? 0 : mData.length);
        // The null check keeps params without data at an empty vector.
        for (int i=0; mData != null && i < mData.length; i++)
        {
            vec.set(i, mData[i]);
        }

        ThriftParamsNative nativeParams = new ThriftParamsNative();
        nativeParams.setMData(vec);
        // Stores the integer tag that the native constructor maps back with findByValue.
        nativeParams.setMMsgType(mMsgType.getValue());
        return nativeParams;
    }

    /**
     * Returns null on a type mismatch, missing data, a type with no decoder, or a decode failure;
     * otherwise returns the decoded message, which callers cast to the type they asked for.
     */
    public Object returnMessageOfType(ThriftMsgType msgType)
    {
        Object result = null;

        // A mismatched type or missing data returns null without reading the bytes.
        if (mMsgType != msgType || mData == null)
        {
            result = null;
        }
        else
        {
            TMemoryBuffer buffer = new TMemoryBuffer(mData.length);
            // The bytes are written into a fresh buffer so that reading starts at the first byte.
            buffer.write(mData, 0, mData.length);
            TBinaryProtocol protocol = new TBinaryProtocol(buffer);
            try
            {
                switch (msgType)
                {
                    case EventData:
                    {
                        EventData msg = new EventData();
                        msg.read(protocol);
                        result =  msg;
                        break;
                    }
                    case EventSignal:
                    {
                        EventSignal msg = new EventSignal();
                        msg.read(protocol);
                        result =  msg;
                        break;
                    }
                    case ContentSignal:
                    {
                        ContentSignal msg = new ContentSignal();
                        msg.read(protocol);
                        result =  msg;
                        break;
                    }
                    // Reached, for example, when Invalid is both requested and stored with data
                    // present.
                    default:
                        Logger.warn(TAG, "Unexpected message type " + msgType + " in ThriftParams::returnMessageOfType");
                        break;
                }
            }
            catch (TException ex)
            {
                // Very unlikely to happen as we're passing the whole message in a buffer
                Logger.warn(TAG, "Explosion in reading message of type " + msgType + " in ThriftParams::returnMessageOfType");
                ex.printStackTrace();
                result =  null;
            }
        }

        return result;
    }


    public String GetParamsDescription()
    {
        return mDescription;
    }



    private String mDescription;
    private ThriftMsgType mMsgType = ThriftMsgType.Invalid;
    private byte[] mData = null;
    private static String TAG = "ThriftParams";
}
