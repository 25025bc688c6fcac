/*
 * Writes a property whose value comes from resolveValue rather than from a member of the bean,
 * either as a named JSON field or as an array element. Both write paths follow the same order:
 * resolve the value, handle null, pick a serializer (the fixed one, else one cached or found for
 * the runtime class), apply suppression, check for a self-reference, then write with or without
 * type information. The field path writes nothing for a suppressed or unhandled null value. The
 * element path always writes something, so array positions stay filled.
 */
package app.serializer;

import a4.SerializationContext;
import a4.ValueSerializer;
import a4.ValueType;
import c4.BaseConfig;
import com.fasterxml.jackson.core.JsonGenerator;
import h4.Introspector;
import h4.PropertyMetadata;
import h4.PropertyName;
import l4.TypeSerializer;
import p3.SerializationInclusion;
import p4.SerializerLookup;
import app.visibility.PropertyAnnotations;
import u3.SerializedName2;

/**
 * Abstract {@link PropertyWriter} implementation used for virtual properties,
 * whose values are not read from a member but supplied by
 * {@link #resolveValue(SerializationContext)}.
 */
public abstract class VirtualPropertyWriter
    extends PropertyWriter
{
    private static final long serialVersionUID = 1L;

    public VirtualPropertyWriter() { }

    /*
    /**********************************************************************
    /* Overrides
    /**********************************************************************
     */

    @Override
    public boolean isVirtual() {
        return true;
    }
    
    public abstract VirtualPropertyWriter withConfig(BaseConfig<?> config, Introspector intro,
             PropertyName name, ValueType type);

    /**
     * Writes the resolved value as an array element; suppressed values are
     * written as placeholders.
     */
    @Override
    public void serializeAsElement(Object bean, JsonGenerator gen, SerializationContext prov)
        throws Exception
    {
        // The bean is never read for the value; here it is used only for the self-reference check
        // and for placeholders.
        Object value = resolveValue(prov);
        
        if (value == null) { // nulls need specialized handling
            final ValueSerializer<Object> nullSer = nullSerializer;
            // Unlike serializeAsField, a null element is never skipped: the configured null
            // serializer writes it, or else a plain JSON null does.
            if (nullSer != null) {
                nullSer.serialize(null, gen, prov);
            } else {
                gen.writeNull();
            }
            return;
        }
		
        ValueSerializer<Object> ser = serializer;

        // With no fixed serializer, one is looked up by runtime class, e.g. Integer.class for an
        // Integer value; on a miss _findAndAddDynamic resolves one, and its name implies it caches
        // it in the map.
        if (ser == null) {
            Class<?> cls = value.getClass();
            SerializerLookup m = _dynamicSerializers;
            ser = m.serializerFor(cls);
            if (ser == null) {
                ser = _findAndAddDynamic(m, cls, prov);
            }
        }
        
        // Is the value suppressed?
        if (_suppressableValue != null) {
            // The NON_EMPTY marker is compared by reference and means "ask the serializer if the
            // value is empty"; any other suppressable value is compared with equals. Suppressed
            // elements become placeholders so the array keeps its length.
            if (SerializationInclusion.Mode.NON_EMPTY == _suppressableValue) {
                if (ser.isEmpty(prov, value)) {
                    serializeAsPlaceholder(bean, gen, prov);
                    return;
                }
            } else if (_suppressableValue.equals(value)) {
                serializeAsPlaceholder(bean, gen, prov);
                return;
            }
        }

        // Does the value refer back to the bean itself?
        if (value == bean) {
            // A value identical to the bean is passed to writeIfSuppressed, and a true result ends
            // the write.
            if (writeIfSuppressed(gen, prov, ser)) {
                return;
            }
        }
        
        TypeSerializer ts = _typeSerializer;
        // With a type serializer present, serializeWithType is used so type information is written
        // with the value.
        if (ts == null) {
            ser.serialize(value, gen, prov);
        } else {
            ser.serializeWithType(value, gen, prov, ts);
        }
    }

    @Override
    public void serializeAsField(Object bean, JsonGenerator gen, SerializationContext prov)
        throws Exception
    {
    	// resolveValue is called on every write, so its result can change between writes.
    	Object value = resolveValue(prov);
        final SerializedName2 name = _name;
        if (value == null) { // nulls need specialized handling
            // A null value writes the field only when a null serializer is set; otherwise the
            // property is left out entirely.
            if (nullSerializer != null) {
                gen.writeFieldName(name);
                nullSerializer.serialize(null, gen, prov);
            }
            // otherwise, leave alone
            return;
        }
        ValueSerializer<Object> ser = serializer;
        if (ser == null) {
            Class<?> cls = value.getClass();
            SerializerLookup m = _dynamicSerializers;
            ser = m.serializerFor(cls);
            if (ser == null) {
                ser = _findAndAddDynamic(m, cls, prov);
            }
        }
        // Is the value suppressed?
        if (_suppressableValue != null) {
            // Suppression returns before the field name is written, so a suppressed property
            // leaves no trace in the output.
            if (SerializationInclusion.Mode.NON_EMPTY == _suppressableValue) {
                if (ser.isEmpty(prov, value)) {
                    return;
                }
            } else if (_suppressableValue.equals(value)) {
                return;
            }
        }
        // Does the value refer back to the bean itself?
        if (value == bean) {
            if (writeIfSuppressed(gen, prov, ser)) {
                return;
            }
        }
        // The name is written only after every skip check has passed; writing it earlier could
        // leave a name with no value.
        gen.writeFieldName(name);
        TypeSerializer ts = _typeSerializer;
        if (ts == null) {
        	ser.serialize(value, gen, prov);
        } else {
        	ser.serializeWithType(value, gen, prov, ts);
        }
    }

    /**
     * Receives only the context and never the bean, so the value cannot depend on the object being
     * written.
     */
    public abstract Object resolveValue(SerializationContext ctxt) throws Exception;

    public VirtualPropertyWriter(PropertyName propDef, PropertyMetadata member, PropertyAnnotations contextAnnotations,
            ValueType declaredType, ValueSerializer ser, TypeSerializer typeSer, ValueType serType,
            boolean suppressNulls, Object suppressableValue, Class[] includeInViews) {
        // Passes every argument to PropertyWriter unchanged.
        super(propDef, member, contextAnnotations, declaredType, ser, typeSer, serType, suppressNulls,
                suppressableValue, includeInViews);
    }
}
