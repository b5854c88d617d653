/*
 * Defines six protocol buffer lite message types, each with a read-only interface: a point with x
 * and y floats, a rectangle with four float edges, a list of each, an entry that pairs an optional
 * rectangle with a list of points, and a list of such entries. Each message keeps its data in
 * private fields and is changed only through its nested Builder. Before a write, the Builder
 * copies its working instance if build() has already handed that instance out, so built messages
 * never change. Encoding runs through writeTo and the cached getSerializedSize. Decoding goes from
 * the static parseFrom overloads into the protobuf base class, which calls back into the
 * tag-reading loop in dynamicMethod. Each type keeps a frozen static DEFAULT_INSTANCE as the
 * template for builders and parsing, plus one lazily created parser.
 */
package com.misalix.jni.dliblib.data;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Acts only as a container for the nested message classes and interfaces. Its private constructor
 * stops anyone from creating an instance, so every member is reached statically, as in
 * Messages.Face.newBuilder().
 */
public final class Messages {
  private Messages() {
  }

  /**
   * The body is empty, so passing any registry leaves it unchanged. Callers that register every
   * file's types can still call it, and nothing happens.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf type {@code FaceList}
   */
  public static final class FaceList extends
      GeneratedMessageLite<
          FaceList, FaceList.Builder> implements
      FaceListOrBuilder {
    /**
     * Only code inside this class creates instances: the static initializer for the default, and
     * the NEW_MUTABLE_INSTANCE case for parsing and builders. Outside code gets a FaceList from
     * newBuilder() or a parseFrom overload. The message has one repeated field, number 1, whose
     * elements are Face messages.
     */
    private FaceList() {
    }

    /**
     * This is the wire field number of the repeated list. writeTo and getSerializedSize use the
     * literal 1, and the parse loop uses the literal tag 10 that derives from it, so changing this
     * constant alone does not change the encoding.
     */
    public static final int FACES_FIELD_NUMBER = 1;
    /**
     * Shared empty prototype. Builders and parseFrom use it as a template for new instances, and
     * getDefaultInstance returns it. It is frozen in the static block below and must never be
     * mutated afterwards.
     */
    private static final FaceList DEFAULT_INSTANCE;
    /**
     * Created on first use in the GET_PARSER case. The field is volatile so that the
     * double-checked locking there hands other threads a fully built parser.
     */
    private static volatile Parser<FaceList> PARSER;

    static {
      DEFAULT_INSTANCE = new FaceList();
      // Freezing the default at once makes its list unmodifiable. An attempt to add to the shared
      // prototype therefore fails, instead of leaking entries into every message built from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Starts as the library's shared empty list. Each mutator calls ensureFacesIsMutable before
     * writing, because neither that shared list nor a list frozen by makeImmutable accepts
     * changes.
     */
    private Internal.ProtobufList<Face> faces_ = emptyProtobufList();

    /**
     * Protobuf type {@code FaceList}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<FaceList, Builder> implements
        FaceListOrBuilder {
      private Builder() {
        // Hands the base builder the default as its template for a fresh working instance named
        // instance. Each mutator below first calls copyOnWrite, which copies that instance if
        // build() has already returned it, so a message once returned never changes. The mutator
        // then delegates to the private method of the same name.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public List<Face> getFacesList() {
        // Wrapped because the builder's working list can be the live, modifiable one. Callers must
        // change it only through the builder methods, so that copyOnWrite runs first.
        return java.util.Collections.unmodifiableList(
            instance.getFacesList());
      }

      @Override
      public int getFacesCount() {
        return instance.getFacesCount();
      }

      @Override
      public Face getFaces(int index) {
        return instance.getFaces(index);
      }

      public Builder setFaces(
          int index, Face value) {
        // Replaces an existing entry. The index must be in 0..count-1; the private setFaces does
        // the range and null checks.
        copyOnWrite();
        instance.setFaces(index, value);
        return this;
      }

      public Builder setFaces(
          int index, Face.Builder builderForValue) {
        copyOnWrite();
        instance.setFaces(index, builderForValue);
        return this;
      }

      /**
       * Appends at the end, so chained calls such as newBuilder().addFaces(a).addFaces(b).build()
       * yield the list [a, b] in call order.
       */
      public Builder addFaces(Face value) {
        copyOnWrite();
        instance.addFaces(value);
        return this;
      }

      public Builder addFaces(
          int index, Face value) {
        copyOnWrite();
        instance.addFaces(index, value);
        return this;
      }

      public Builder addFaces(
          Face.Builder builderForValue) {
        // The given builder is built at the time of this call, so later changes to builderForValue
        // do not reach the stored Face.
        copyOnWrite();
        instance.addFaces(builderForValue);
        return this;
      }

      public Builder addFaces(
          int index, Face.Builder builderForValue) {
        copyOnWrite();
        instance.addFaces(index, builderForValue);
        return this;
      }

      public Builder addAllFaces(
          Iterable<? extends Face> values) {
        // Appends each element of values at the end, in iteration order, after any faces already
        // present.
        copyOnWrite();
        instance.addAllFaces(values);
        return this;
      }

      public Builder clearFaces() {
        // After this call, build() yields a FaceList whose serialized form is empty.
        copyOnWrite();
        instance.clearFaces();
        return this;
      }

      public Builder removeFaces(int index) {
        // Later entries shift left by one. An index outside 0..count-1 makes the underlying list
        // throw IndexOutOfBoundsException.
        copyOnWrite();
        instance.removeFaces(index);
        return this;
      }
    }

    /**
     * Copies the list only when a write finds it unmodifiable, and stores the copy back, so later
     * writes reuse it. Without this step, adding to the shared empty list or to a frozen list
     * would throw UnsupportedOperationException.
     */
    private void ensureFacesIsMutable() {
      if (!faces_.isModifiable()) {
        faces_ =
            GeneratedMessageLite.mutableCopy(faces_);
      }
    }

    private void setFaces(
        int index, Face value) {
      // Refuses null before the list is touched, which keeps every stored element non-null for
      // writeTo and getSerializedSize.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureFacesIsMutable();
      // Replaces the entry in place; set cannot grow the list, so the index must already exist.
      faces_.set(index, value);
    }

    private void setFaces(
        int index, Face.Builder builderForValue) {
      // There is no explicit null check here: a null builderForValue fails with
      // NullPointerException when build() is called on it.
      ensureFacesIsMutable();
      faces_.set(index, builderForValue.build());
    }

    private void addFaces(Face value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureFacesIsMutable();
      faces_.add(value);
    }

    /**
     * Inserts before the element now at index, and index may equal the count to append. Example:
     * the list [a, c] with addFaces(1, b) becomes [a, b, c].
     */
    private void addFaces(
        int index, Face value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureFacesIsMutable();
      faces_.add(index, value);
    }

    private void addFaces(
        Face.Builder builderForValue) {
      ensureFacesIsMutable();
      faces_.add(builderForValue.build());
    }

    private void addFaces(
        int index, Face.Builder builderForValue) {
      ensureFacesIsMutable();
      faces_.add(index, builderForValue.build());
    }

    private void addAllFaces(
        Iterable<? extends Face> values) {
      ensureFacesIsMutable();
      // The library helper appends all of values into the now-modifiable list, in iteration order.
      AbstractMessageLite.addAll(
          values, faces_);
    }

    private void clearFaces() {
      // Swaps in the shared empty list instead of clearing in place, so a list obtained earlier
      // from this instance keeps its elements. The next write copies again through
      // ensureFacesIsMutable.
      faces_ = emptyProtobufList();
    }

    private void removeFaces(int index) {
      ensureFacesIsMutable();
      faces_.remove(index);
    }

    /**
     * Writes one length-delimited record per element under field 1, in list order. An empty list
     * writes no bytes at all, and zero bytes parse back to an empty FaceList.
     */
    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      for (int i = 0; i < faces_.size(); i++) {
        output.writeMessage(1, faces_.get(i));
      }
    }

    @Override
    public int getSerializedSize() {
      // The result is cached in memoizedSerializedSize, where -1 means not yet computed. Example:
      // one Face holding only a bound with left=1 has a 5-byte RectF inside a 7-byte Face (tag,
      // length, body), so the total is 1 + 1 + 7 = 9.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < faces_.size(); i++) {
        size += CodedOutputStream
            .computeMessageSize(1, faces_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Each parseFrom overload uses DEFAULT_INSTANCE as a template for a new mutable instance and
     * fills it through the MERGE_FROM_STREAM case of dynamicMethod. Malformed input comes back as
     * InvalidProtocolBufferException.
     */
    public static FaceList parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    /**
     * The registry is passed down to each nested readMessage call in the parse loop.
     */
    public static FaceList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FaceList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static FaceList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as a single message, so it cannot separate several messages
     * written back to back; parseDelimitedFrom does that.
     */
    public static FaceList parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static FaceList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes and consumes only that many bytes,
     * which leaves the stream at the start of the next message.
     */
    public static FaceList parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FaceList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FaceList parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static FaceList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The builder begins empty; toBuilder on the default reaches the NEW_BUILDER case of
      // dynamicMethod.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FaceList prototype) {
      // Merging into an empty builder appends the prototype's faces to an empty list, which gives
      // an editable copy of its contents.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static FaceList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<FaceList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public List<Face> getFacesList() {
      // Returns the backing list itself, unwrapped. On a built or parsed message MAKE_IMMUTABLE
      // has frozen that list, so writes through it fail.
      return faces_;
    }

    public List<? extends FaceOrBuilder>
    getFacesOrBuilderList() {
      // The same list object as getFacesList, typed as the read-only interface.
      return faces_;
    }

    @Override
    public int getFacesCount() {
      return faces_.size();
    }

    @Override
    public Face getFaces(int index) {
      // An index outside 0..count-1 throws IndexOutOfBoundsException from the list.
      return faces_.get(index);
    }

    public FaceOrBuilder getFacesOrBuilder(
        int index) {
      return faces_.get(index);
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // The single entry point the GeneratedMessageLite base class calls to create instances,
      // freeze, merge, parse and look up the parser. arg0 and arg1 mean different things in each
      // case, as the casts inside the cases show. Any value not handled reaches the
      // UnsupportedOperationException at the end.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FaceList();
        }
        case IS_INITIALIZED: {
          // A non-null result marks the message as initialized. No field here is required, so the
          // answer does not depend on the content.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list so that later adds or sets through the list returned by getFacesList
          // fail.
          faces_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Combines this message with other through the visitor. For a merge, other's faces are
        // appended after this one's; for example, [a] merged with [b, c] gives [a, b, c].
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          FaceList other = (FaceList) arg1;
          faces_ = visitor.visitList(faces_, other.faces_);
          if (visitor ==
              MergeFromVisitor
                  .INSTANCE) {
          }
          return this;
        }
        // Reads tags until the end of input or an end-group tag. Each field-1 record is appended,
        // so faces already present stay first and repeated records accumulate.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at the end of input, and case 0 treats that as the stop
              // condition.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags are skipped and their data dropped. skipField returns false only
                  // for an end-group tag, which also ends this message. Java matches cases by
                  // value, so default placed before case 10 does not hide it.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10. The
                // list is copied first if it is frozen, the same step ensureFacesIsMutable
                // performs.
                case 10: {
                  if (!faces_.isModifiable()) {
                    faces_ =
                        GeneratedMessageLite.mutableCopy(faces_);
                  }
                  faces_.add(
                      input.readMessage(Face.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in
              // RuntimeException. setUnfinishedMessage attaches this partly filled message to the
              // error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O errors become an InvalidProtocolBufferException with the same text
              // before wrapping, so callers see a single exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // When the parse loop ends, control falls through into this case, so MERGE_FROM_STREAM
        // returns DEFAULT_INSTANCE. The parsed data lives in this instance, which the caller
        // already holds.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The unsynchronized read skips locking once PARSER is set. The second check inside the
          // lock stops two racing threads from each creating a parser.
          if (PARSER == null) {
            synchronized (FaceList.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
  }

  /**
   * A read-only view shared by FaceList and its Builder, so code that only reads the list can
   * accept either one.
   */
  public interface FaceListOrBuilder extends
      MessageLiteOrBuilder {

    java.util.List<Face>
    getFacesList();

    Face getFaces(int index);

    int getFacesCount();
  }

  /**
   * Protobuf type {@code Face}
   */
  public static final class Face extends
      GeneratedMessageLite<
          Face, Face.Builder> implements
      FaceOrBuilder {
    /**
     * Face pairs an optional bound, field 1 holding a RectF, with a repeated list of Landmark
     * points in field 2. Unlike the float fields in this file, the bound tells absent (null) apart
     * from present, even when it is present with every edge zero.
     */
    private Face() {
    }

    /**
     * The tags in the parse loop derive from these numbers: field 1, length-delimited, gives 10,
     * and field 2 gives (2 << 3) | 2 = 18.
     */
    public static final int BOUND_FIELD_NUMBER = 1;
    public static final int LANDMARKS_FIELD_NUMBER = 2;
    private static final Face DEFAULT_INSTANCE;
    private static volatile Parser<Face> PARSER;

    static {
      DEFAULT_INSTANCE = new Face();
      // Freezes the default's landmark list, so the shared prototype cannot gain points.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private int bitField0_;
    /**
     * Null means the bound is absent. getBound then returns RectF's default instance, so callers
     * never receive null and must use hasBound to tell an absent bound from an all-zero one.
     */
    private RectF bound_;
    /**
     * Follows the same copy-before-write rule as the other lists: each write calls
     * ensureLandmarksIsMutable first.
     */
    private Internal.ProtobufList<Landmark> landmarks_ = emptyProtobufList();

    /**
     * Protobuf type {@code Face}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<Face, Builder> implements
        FaceOrBuilder {
      private Builder() {
        // Same builder scheme as FaceList.Builder: copyOnWrite runs before every change, then the
        // call goes to the private method on instance.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasBound() {
        // Reports presence only; a bound with every edge zero still counts as present.
        return instance.hasBound();
      }

      @Override
      public RectF getBound() {
        return instance.getBound();
      }

      /**
       * Replaces the whole bound. A null value is refused by the private setBound.
       */
      public Builder setBound(RectF value) {
        copyOnWrite();
        instance.setBound(value);
        return this;
      }

      public Builder setBound(
          RectF.Builder builderForValue) {
        copyOnWrite();
        instance.setBound(builderForValue);
        return this;
      }

      /**
       * Unlike setBound, this keeps the existing edges that value leaves at zero; the private
       * mergeBound shows the rule.
       */
      public Builder mergeBound(RectF value) {
        copyOnWrite();
        instance.mergeBound(value);
        return this;
      }

      public Builder clearBound() {
        copyOnWrite();
        instance.clearBound();
        return this;
      }

      @Override
      public List<Landmark> getLandmarksList() {
        // Wrapped because the working list can be the live, modifiable one.
        return java.util.Collections.unmodifiableList(
            instance.getLandmarksList());
      }

      @Override
      public int getLandmarksCount() {
        return instance.getLandmarksCount();
      }

      @Override
      public Landmark getLandmarks(int index) {
        return instance.getLandmarks(index);
      }

      public Builder setLandmarks(
          int index, Landmark value) {
        copyOnWrite();
        instance.setLandmarks(index, value);
        return this;
      }

      public Builder setLandmarks(
          int index, Landmark.Builder builderForValue) {
        copyOnWrite();
        instance.setLandmarks(index, builderForValue);
        return this;
      }

      /**
       * Appends at the end, so the points keep the order of the calls.
       */
      public Builder addLandmarks(Landmark value) {
        copyOnWrite();
        instance.addLandmarks(value);
        return this;
      }

      public Builder addLandmarks(
          int index, Landmark value) {
        copyOnWrite();
        instance.addLandmarks(index, value);
        return this;
      }

      public Builder addLandmarks(
          Landmark.Builder builderForValue) {
        copyOnWrite();
        instance.addLandmarks(builderForValue);
        return this;
      }

      public Builder addLandmarks(
          int index, Landmark.Builder builderForValue) {
        copyOnWrite();
        instance.addLandmarks(index, builderForValue);
        return this;
      }

      public Builder addAllLandmarks(
          Iterable<? extends Landmark> values) {
        copyOnWrite();
        instance.addAllLandmarks(values);
        return this;
      }

      public Builder clearLandmarks() {
        copyOnWrite();
        instance.clearLandmarks();
        return this;
      }

      public Builder removeLandmarks(int index) {
        copyOnWrite();
        instance.removeLandmarks(index);
        return this;
      }
    }

    /**
     * Stores the reference. Null is refused here, because absence is expressed only through
     * clearBound.
     */
    private void setBound(RectF value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bound_ = value;
    }

    private void setBound(RectF.Builder builderForValue) {
      // The builder is built now, so later edits to it do not reach the stored bound.
      bound_ = builderForValue.build();
    }

    /**
     * If a non-default bound is present, value is merged into a copy of it: value's nonzero edges
     * overwrite and its zero edges keep the old ones. Example: bound (1, 2, 3, 4) merged with (0,
     * 5, 0, 0) becomes (1, 5, 3, 4). With no bound, or only the default instance, value is stored
     * as it is.
     */
    private void mergeBound(RectF value) {
      if (bound_ != null &&
          bound_ != RectF.getDefaultInstance()) {
        bound_ =
            RectF.newBuilder(bound_).mergeFrom(value).buildPartial();
      } else {
        bound_ = value;
      }
    }

    private void clearBound() {
      // Returns the bound to absent: hasBound becomes false and writeTo skips field 1.
      bound_ = null;
    }

    /**
     * Copies the list the first time a write finds it frozen or shared, and stores the copy for
     * later writes.
     */
    private void ensureLandmarksIsMutable() {
      if (!landmarks_.isModifiable()) {
        landmarks_ =
            GeneratedMessageLite.mutableCopy(landmarks_);
      }
    }

    private void setLandmarks(
        int index, Landmark value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureLandmarksIsMutable();
      // Replaces an existing point; set cannot grow the list.
      landmarks_.set(index, value);
    }

    private void setLandmarks(
        int index, Landmark.Builder builderForValue) {
      ensureLandmarksIsMutable();
      landmarks_.set(index, builderForValue.build());
    }

    private void addLandmarks(Landmark value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureLandmarksIsMutable();
      landmarks_.add(value);
    }

    private void addLandmarks(
        int index, Landmark value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureLandmarksIsMutable();
      // Inserts before the point now at index; an index equal to the count appends.
      landmarks_.add(index, value);
    }

    private void addLandmarks(
        Landmark.Builder builderForValue) {
      ensureLandmarksIsMutable();
      landmarks_.add(builderForValue.build());
    }

    private void addLandmarks(
        int index, Landmark.Builder builderForValue) {
      ensureLandmarksIsMutable();
      landmarks_.add(index, builderForValue.build());
    }

    private void addAllLandmarks(
        Iterable<? extends Landmark> values) {
      ensureLandmarksIsMutable();
      AbstractMessageLite.addAll(
          values, landmarks_);
    }

    private void clearLandmarks() {
      // Swaps in the shared empty list, so lists handed out earlier keep their points.
      landmarks_ = emptyProtobufList();
    }

    private void removeLandmarks(int index) {
      ensureLandmarksIsMutable();
      landmarks_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Field 1 is written whenever bound_ is non-null, even if every edge is zero. Such a bound
      // encodes as its tag and a zero length, two bytes, and parses back as present.
      if (bound_ != null) {
        output.writeMessage(1, getBound());
      }
      // Points follow the bound under field 2, in list order.
      for (int i = 0; i < landmarks_.size(); i++) {
        output.writeMessage(2, landmarks_.get(i));
      }
    }

    @Override
    public int getSerializedSize() {
      // Example: no bound and one landmark with x=1, y=2 gives a 10-byte Landmark, so the total is
      // 1 + 1 + 10 = 12 bytes. Adding an all-zero bound adds 2 more.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (bound_ != null) {
        size += CodedOutputStream
            .computeMessageSize(1, getBound());
      }
      for (int i = 0; i < landmarks_.size(); i++) {
        size += CodedOutputStream
            .computeMessageSize(2, landmarks_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static Face parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Face parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Face parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Face parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Face parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Face parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Face parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Face parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Face parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Face parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Face prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Face getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<Face> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public boolean hasBound() {
      // True after setBound, mergeBound or a parsed field-1 record, and false after clearBound or
      // when the bound was never set.
      return bound_ != null;
    }

    @Override
    public RectF getBound() {
      // Never returns null; when the bound is absent the caller gets the shared empty RectF with
      // all four edges at 0F.
      return bound_ == null ? RectF.getDefaultInstance() : bound_;
    }

    @Override
    public List<Landmark> getLandmarksList() {
      return landmarks_;
    }

    public List<? extends LandmarkOrBuilder>
    getLandmarksOrBuilderList() {
      // The same list object as getLandmarksList, typed as the read-only interface.
      return landmarks_;
    }

    @Override
    public int getLandmarksCount() {
      return landmarks_.size();
    }

    @Override
    public Landmark getLandmarks(int index) {
      return landmarks_.get(index);
    }

    public LandmarkOrBuilder getLandmarksOrBuilder(
        int index) {
      return landmarks_.get(index);
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Face();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the landmark list needs freezing; bound_ is a single reference to a message.
          landmarks_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // For a merge, bounds present on both sides are combined edge by edge, and otherwise
        // whichever exists is kept. The landmark lists are appended, this message's points first.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Face other = (Face) arg1;
          bound_ = visitor.visitMessage(bound_, other.bound_);
          landmarks_ = visitor.visitList(landmarks_, other.landmarks_);
          if (visitor ==
              MergeFromVisitor
                  .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // A repeated bound record does not replace the earlier one. The current bound
                  // becomes a builder and the newly read RectF is merged into it. Example: records
                  // with left 1, then top 2, give a bound with left 1 and top 2.
                  RectF.Builder subBuilder = null;
                  if (bound_ != null) {
                    subBuilder = bound_.toBuilder();
                  }
                  bound_ =
                      input.readMessage(RectF.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(bound_);
                    // buildPartial finishes the merged copy without an initialization check; RectF
                    // has no required fields for one to catch.
                    bound_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 18 is field 2, length-delimited. Each record adds one point after those
                // already present.
                case 18: {
                  if (!landmarks_.isModifiable()) {
                    landmarks_ =
                        GeneratedMessageLite.mutableCopy(landmarks_);
                  }
                  landmarks_.add(
                      input.readMessage(Landmark.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          // The parse loop above falls through to here once it stops, returning the default while
          // the parsed data stays in this instance.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The same double-checked lazy creation as in FaceList, locked on Face.class.
          if (PARSER == null) {
            synchronized (Face.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Read-only view shared by Face and its Builder. getBound never returns null, so use hasBound to
   * test presence.
   */
  public interface FaceOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasBound();

    RectF getBound();

    java.util.List<Landmark>
    getLandmarksList();

    Landmark getLandmarks(int index);

    int getLandmarksCount();
  }

  /**
   * A message with one repeated field, number 1, of RectF rectangles. It follows the same list,
   * copy-before-write and parsing scheme as FaceList, with rects_ in place of faces_.
   */
  public static final class RectFList extends
      GeneratedMessageLite<
          RectFList, RectFList.Builder> implements
      RectFListOrBuilder {
    private RectFList() {
    }

    public static final int RECTS_FIELD_NUMBER = 1;
    private static final RectFList DEFAULT_INSTANCE;
    private static volatile Parser<RectFList> PARSER;

    static {
      DEFAULT_INSTANCE = new RectFList();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Starts as the shared empty list; each write goes through ensureRectsIsMutable.
     */
    private Internal.ProtobufList<RectF> rects_ = emptyProtobufList();

    /**
     * Protobuf type {@code RectFList}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            RectFList, Builder> implements
        RectFListOrBuilder {
      private Builder() {
        // Same builder scheme as the other messages: copyOnWrite, then the private method on
        // instance.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public List<RectF> getRectsList() {
        // Wrapped so that callers cannot change the working list without copyOnWrite running
        // first.
        return java.util.Collections.unmodifiableList(
            instance.getRectsList());
      }

      @Override
      public int getRectsCount() {
        return instance.getRectsCount();
      }

      @Override
      public RectF getRects(int index) {
        return instance.getRects(index);
      }

      public Builder setRects(
          int index, RectF value) {
        copyOnWrite();
        instance.setRects(index, value);
        return this;
      }

      public Builder setRects(
          int index, RectF.Builder builderForValue) {
        copyOnWrite();
        instance.setRects(index, builderForValue);
        return this;
      }

      public Builder addRects(RectF value) {
        copyOnWrite();
        instance.addRects(value);
        return this;
      }

      public Builder addRects(
          int index, RectF value) {
        copyOnWrite();
        instance.addRects(index, value);
        return this;
      }

      public Builder addRects(
          RectF.Builder builderForValue) {
        copyOnWrite();
        instance.addRects(builderForValue);
        return this;
      }

      public Builder addRects(
          int index, RectF.Builder builderForValue) {
        copyOnWrite();
        instance.addRects(index, builderForValue);
        return this;
      }

      public Builder addAllRects(
          Iterable<? extends RectF> values) {
        copyOnWrite();
        instance.addAllRects(values);
        return this;
      }

      public Builder clearRects() {
        copyOnWrite();
        instance.clearRects();
        return this;
      }

      public Builder removeRects(int index) {
        copyOnWrite();
        instance.removeRects(index);
        return this;
      }
    }

    /**
     * Copies the list when a write finds it frozen or shared, and stores the copy for reuse.
     */
    private void ensureRectsIsMutable() {
      if (!rects_.isModifiable()) {
        rects_ =
            GeneratedMessageLite.mutableCopy(rects_);
      }
    }

    private void setRects(
        int index, RectF value) {
      // Refuses null before the list is touched, so writeTo never meets a null rectangle.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureRectsIsMutable();
      rects_.set(index, value);
    }

    private void setRects(
        int index, RectF.Builder builderForValue) {
      ensureRectsIsMutable();
      rects_.set(index, builderForValue.build());
    }

    private void addRects(RectF value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureRectsIsMutable();
      rects_.add(value);
    }

    private void addRects(
        int index, RectF value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureRectsIsMutable();
      // Example: [r1, r3] with addRects(1, r2) becomes [r1, r2, r3].
      rects_.add(index, value);
    }

    private void addRects(
        RectF.Builder builderForValue) {
      ensureRectsIsMutable();
      rects_.add(builderForValue.build());
    }

    private void addRects(
        int index, RectF.Builder builderForValue) {
      ensureRectsIsMutable();
      rects_.add(index, builderForValue.build());
    }

    private void addAllRects(
        Iterable<? extends RectF> values) {
      ensureRectsIsMutable();
      AbstractMessageLite.addAll(
          values, rects_);
    }

    private void clearRects() {
      // Swaps in the shared empty list rather than clearing in place, so lists returned earlier
      // keep their rectangles.
      rects_ = emptyProtobufList();
    }

    private void removeRects(int index) {
      ensureRectsIsMutable();
      rects_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Example: the rects (0, 0, 10, 10) and the all-zero rectangle encode as 1 + 1 + 10 = 12 and
      // 1 + 1 + 0 = 2 bytes, 14 in all. The zero rectangle still takes a slot and parses back as
      // an element.
      for (int i = 0; i < rects_.size(); i++) {
        output.writeMessage(1, rects_.get(i));
      }
    }

    @Override
    public int getSerializedSize() {
      // Cached the same way as in FaceList, where -1 means not yet computed.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < rects_.size(); i++) {
        size += CodedOutputStream
            .computeMessageSize(1, rects_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static RectFList parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static RectFList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RectFList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static RectFList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RectFList parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static RectFList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RectFList parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RectFList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RectFList parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static RectFList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RectFList prototype) {
      // Gives an editable copy of the prototype's rectangles, in the same order.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static RectFList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<RectFList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public List<RectF> getRectsList() {
      // The unwrapped backing list; it is frozen on built or parsed messages.
      return rects_;
    }

    public List<? extends RectFOrBuilder>
    getRectsOrBuilderList() {
      return rects_;
    }

    @Override
    public int getRectsCount() {
      return rects_.size();
    }

    @Override
    public RectF getRects(int index) {
      return rects_.get(index);
    }

    public RectFOrBuilder getRectsOrBuilder(
        int index) {
      return rects_.get(index);
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Handles the same cases as FaceList.dynamicMethod, applied to rects_.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RectFList();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          rects_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          RectFList other = (RectFList) arg1;
          // For a merge, other's rectangles are appended after this one's.
          rects_ = visitor.visitList(rects_, other.rects_);
          if (visitor ==
              MergeFromVisitor
                  .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, length-delimited. Each record appends one RectF, copying the
                // list first if it is frozen.
                case 10: {
                  if (!rects_.isModifiable()) {
                    rects_ =
                        GeneratedMessageLite.mutableCopy(rects_);
                  }
                  rects_.add(
                      input.readMessage(RectF.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The same wrapping as in FaceList: the partly filled message travels with the
              // error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          // The loop above falls through into this case after it stops.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (RectFList.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Read-only view shared by RectFList and its Builder.
   */
  public interface RectFListOrBuilder extends
      MessageLiteOrBuilder {

    java.util.List<RectF> getRectsList();

    RectF getRects(int index);

    int getRectsCount();
  }

  /**
   * Protobuf type {@code RectF}
   */
  public static final class RectF extends
      GeneratedMessageLite<
          RectF, RectF.Builder> implements
      RectFOrBuilder {
    /**
     * A rectangle as four float edges, fields 1 to 4. No field records presence: zero counts as
     * unset and is left off the wire, so a set 0F and a cleared edge look the same.
     */
    private RectF() {
    }

    /**
     * Each field uses wire type 5, fixed 32-bit, so the parse loop uses tags (n << 3) | 5 for n =
     * 1..4: 13, 21, 29 and 37.
     */
    public static final int LEFT_FIELD_NUMBER = 1;
    public static final int TOP_FIELD_NUMBER = 2;
    public static final int RIGHT_FIELD_NUMBER = 3;
    public static final int BOTTOM_FIELD_NUMBER = 4;
    private static final RectF DEFAULT_INSTANCE;
    private static volatile Parser<RectF> PARSER;

    static {
      DEFAULT_INSTANCE = new RectF();
      // The shared default has all four edges at 0F and serializes to zero bytes.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each edge defaults to 0F. No check ties left to right or top to bottom, so any ordering of
     * values, and NaN, is stored as given.
     */
    private float left_;
    private float top_;
    private float right_;
    private float bottom_;

    /**
     * Protobuf type {@code RectF}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<RectF, Builder> implements
        RectFOrBuilder {
      private Builder() {
        // Same builder scheme as the other messages: copyOnWrite before each setter or clearer.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public float getLeft() {
        return instance.getLeft();
      }

      /**
       * Setting 0F has the same effect on the wire as clearLeft, because writeTo leaves zero out.
       */
      public Builder setLeft(float value) {
        copyOnWrite();
        instance.setLeft(value);
        return this;
      }

      public Builder clearLeft() {
        copyOnWrite();
        instance.clearLeft();
        return this;
      }

      @Override
      public float getTop() {
        return instance.getTop();
      }

      public Builder setTop(float value) {
        copyOnWrite();
        instance.setTop(value);
        return this;
      }

      public Builder clearTop() {
        copyOnWrite();
        instance.clearTop();
        return this;
      }

      @Override
      public float getRight() {
        return instance.getRight();
      }

      public Builder setRight(float value) {
        copyOnWrite();
        instance.setRight(value);
        return this;
      }

      public Builder clearRight() {
        copyOnWrite();
        instance.clearRight();
        return this;
      }

      @Override
      public float getBottom() {
        return instance.getBottom();
      }

      public Builder setBottom(float value) {
        copyOnWrite();
        instance.setBottom(value);
        return this;
      }

      public Builder clearBottom() {
        copyOnWrite();
        instance.clearBottom();
        return this;
      }
    }

    /**
     * Stores any float without validation.
     */
    private void setLeft(float value) {

      left_ = value;
    }

    /**
     * Sets the edge back to 0F, which writeTo then leaves out.
     */
    private void clearLeft() {

      left_ = 0F;
    }

    private void setTop(float value) {

      top_ = value;
    }

    private void clearTop() {

      top_ = 0F;
    }

    private void setRight(float value) {

      right_ = value;
    }

    private void clearRight() {

      right_ = 0F;
    }

    private void setBottom(float value) {

      bottom_ = value;
    }

    private void clearBottom() {

      bottom_ = 0F;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Each edge is written only when it compares unequal to 0F, in field-number order. -0.0F
      // compares equal, so it is left out and reads back as 0.0F; NaN compares unequal and is
      // written.
      if (left_ != 0F) {
        output.writeFloat(1, left_);
      }
      if (top_ != 0F) {
        output.writeFloat(2, top_);
      }
      if (right_ != 0F) {
        output.writeFloat(3, right_);
      }
      if (bottom_ != 0F) {
        output.writeFloat(4, bottom_);
      }
    }

    @Override
    public int getSerializedSize() {
      // Each nonzero edge costs 5 bytes: one tag byte and four fixed bytes. Example: (1, 0, 3, 4)
      // gives 15, and an all-zero rectangle gives 0.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (left_ != 0F) {
        size += CodedOutputStream
            .computeFloatSize(1, left_);
      }
      if (top_ != 0F) {
        size += CodedOutputStream
            .computeFloatSize(2, top_);
      }
      if (right_ != 0F) {
        size += CodedOutputStream
            .computeFloatSize(3, right_);
      }
      if (bottom_ != 0F) {
        size += CodedOutputStream
            .computeFloatSize(4, bottom_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static RectF parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static RectF parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RectF parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static RectF parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RectF parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static RectF parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RectF parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RectF parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RectF parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static RectF parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RectF prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static RectF getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<RectF> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public float getLeft() {
      // Returns 0F both for an edge that was cleared and for one that was never set.
      return left_;
    }

    @Override
    public float getTop() {
      return top_;
    }

    @Override
    public float getRight() {
      return right_;
    }

    @Override
    public float getBottom() {
      return bottom_;
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RectF();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze, because every field is a primitive float.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          RectF other = (RectF) arg1;
          // For a merge, each edge of other replaces this edge only when other's edge is nonzero.
          // Example: this (1, 2, 3, 4) and other (0, 0, 7, 0) give (1, 2, 7, 4).
          left_ = visitor.visitFloat(left_ != 0F, left_,
              other.left_ != 0F, other.left_);
          top_ = visitor.visitFloat(top_ != 0F, top_,
              other.top_ != 0F, other.top_);
          right_ = visitor.visitFloat(right_ != 0F, right_,
              other.right_ != 0F, other.right_);
          bottom_ = visitor.visitFloat(bottom_ != 0F, bottom_,
              other.bottom_ != 0F, other.bottom_);
          if (visitor ==
              MergeFromVisitor
                  .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 13 is field 1 as a fixed32 float. A later record with the same tag
                // overwrites the earlier value, so the last one on the wire wins.
                case 13: {

                  left_ = input.readFloat();
                  break;
                }
                // Tag 21 is field 2: (2 << 3) | 5.
                case 21: {

                  top_ = input.readFloat();
                  break;
                }
                // Tag 29 is field 3: (3 << 3) | 5.
                case 29: {

                  right_ = input.readFloat();
                  break;
                }
                // Tag 37 is field 4: (4 << 3) | 5.
                case 37: {

                  bottom_ = input.readFloat();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // A truncated float or a bad tag ends the parse here, with the edges read so far
              // kept in the attached message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Reached by falling through once the loop above stops.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (RectF.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Read-only view shared by RectF and its Builder; each getter returns 0F for an edge that was
   * never set.
   */
  public interface RectFOrBuilder extends
      MessageLiteOrBuilder {

    float getLeft();

    float getTop();

    float getRight();

    float getBottom();
  }

  /**
   * Protobuf type {@code LandmarkList}
   */
  public static final class LandmarkList extends
      GeneratedMessageLite<
          LandmarkList, LandmarkList.Builder> implements
      LandmarkListOrBuilder {
    /**
     * Holds a repeated field, number 1, of Landmark points, using the same scheme as FaceList.
     * Face keeps its points under field 2 instead, so a Face's bytes parsed as a LandmarkList
     * would have those points skipped as unknown.
     */
    private LandmarkList() {
    }

    public static final int LANDMARKS_FIELD_NUMBER = 1;
    private static final LandmarkList DEFAULT_INSTANCE;
    private static volatile Parser<LandmarkList> PARSER;

    static {
      DEFAULT_INSTANCE = new LandmarkList();
      // Freezes the default's list, so the shared prototype cannot gain points.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Starts as the shared empty list; every write passes through ensureLandmarksIsMutable.
     */
    private Internal.ProtobufList<Landmark> landmarks_ = emptyProtobufList();

    /**
     * Protobuf type {@code LandmarkList}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            LandmarkList, Builder> implements
        LandmarkListOrBuilder {
      private Builder() {
        // Same builder scheme: copyOnWrite, then the private method on instance.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public List<Landmark> getLandmarksList() {
        // Wrapped so that callers cannot change the working list without copyOnWrite running
        // first.
        return java.util.Collections.unmodifiableList(
            instance.getLandmarksList());
      }

      @Override
      public int getLandmarksCount() {
        return instance.getLandmarksCount();
      }

      @Override
      public Landmark getLandmarks(int index) {
        return instance.getLandmarks(index);
      }

      public Builder setLandmarks(
          int index, Landmark value) {
        copyOnWrite();
        instance.setLandmarks(index, value);
        return this;
      }

      public Builder setLandmarks(
          int index, Landmark.Builder builderForValue) {
        copyOnWrite();
        instance.setLandmarks(index, builderForValue);
        return this;
      }

      public Builder addLandmarks(Landmark value) {
        copyOnWrite();
        instance.addLandmarks(value);
        return this;
      }

      public Builder addLandmarks(
          int index, Landmark value) {
        copyOnWrite();
        instance.addLandmarks(index, value);
        return this;
      }

      public Builder addLandmarks(
          Landmark.Builder builderForValue) {
        copyOnWrite();
        instance.addLandmarks(builderForValue);
        return this;
      }

      public Builder addLandmarks(
          int index, Landmark.Builder builderForValue) {
        copyOnWrite();
        instance.addLandmarks(index, builderForValue);
        return this;
      }

      public Builder addAllLandmarks(
          Iterable<? extends Landmark> values) {
        copyOnWrite();
        instance.addAllLandmarks(values);
        return this;
      }

      public Builder clearLandmarks() {
        copyOnWrite();
        instance.clearLandmarks();
        return this;
      }

      public Builder removeLandmarks(int index) {
        copyOnWrite();
        instance.removeLandmarks(index);
        return this;
      }
    }

    /**
     * Copies the list when a write finds it frozen or shared, and stores the copy for reuse.
     */
    private void ensureLandmarksIsMutable() {
      if (!landmarks_.isModifiable()) {
        landmarks_ =
            GeneratedMessageLite.mutableCopy(landmarks_);
      }
    }

    private void setLandmarks(
        int index, Landmark value) {
      // Refuses null before the list is touched, so writeTo never meets a null point.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureLandmarksIsMutable();
      landmarks_.set(index, value);
    }

    private void setLandmarks(
        int index, Landmark.Builder builderForValue) {
      ensureLandmarksIsMutable();
      landmarks_.set(index, builderForValue.build());
    }

    private void addLandmarks(Landmark value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureLandmarksIsMutable();
      landmarks_.add(value);
    }

    private void addLandmarks(
        int index, Landmark value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureLandmarksIsMutable();
      landmarks_.add(index, value);
    }

    private void addLandmarks(
        Landmark.Builder builderForValue) {
      ensureLandmarksIsMutable();
      landmarks_.add(builderForValue.build());
    }

    private void addLandmarks(
        int index, Landmark.Builder builderForValue) {
      ensureLandmarksIsMutable();
      landmarks_.add(index, builderForValue.build());
    }

    private void addAllLandmarks(
        Iterable<? extends Landmark> values) {
      ensureLandmarksIsMutable();
      AbstractMessageLite.addAll(
          values, landmarks_);
    }

    private void clearLandmarks() {
      // Swaps in the shared empty list, so lists returned earlier keep their points.
      landmarks_ = emptyProtobufList();
    }

    private void removeLandmarks(int index) {
      ensureLandmarksIsMutable();
      landmarks_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Example: the points (0, 0) and (3, 0) encode as 1 + 1 + 0 = 2 and 1 + 1 + 5 = 7 bytes, 9
      // in all. The origin still takes a slot.
      for (int i = 0; i < landmarks_.size(); i++) {
        output.writeMessage(1, landmarks_.get(i));
      }
    }

    @Override
    public int getSerializedSize() {
      // Cached in memoizedSerializedSize, where -1 means not yet computed.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < landmarks_.size(); i++) {
        size += CodedOutputStream
            .computeMessageSize(1, landmarks_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static LandmarkList parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static LandmarkList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LandmarkList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static LandmarkList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LandmarkList parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static LandmarkList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LandmarkList parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LandmarkList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LandmarkList parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static LandmarkList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LandmarkList prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static LandmarkList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<LandmarkList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public List<Landmark> getLandmarksList() {
      // The unwrapped backing list; it is frozen on built or parsed messages.
      return landmarks_;
    }

    public List<? extends LandmarkOrBuilder>
    getLandmarksOrBuilderList() {
      return landmarks_;
    }

    @Override
    public int getLandmarksCount() {
      return landmarks_.size();
    }

    @Override
    public Landmark getLandmarks(int index) {
      return landmarks_.get(index);
    }

    public LandmarkOrBuilder getLandmarksOrBuilder(
        int index) {
      return landmarks_.get(index);
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Handles the same cases as FaceList.dynamicMethod, applied to landmarks_.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LandmarkList();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          landmarks_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          LandmarkList other = (LandmarkList) arg1;
          // For a merge, other's points are appended after this one's.
          landmarks_ = visitor.visitList(landmarks_, other.landmarks_);
          if (visitor ==
              MergeFromVisitor
                  .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, length-delimited. Each record appends one Landmark, copying
                // the list first if it is frozen.
                case 10: {
                  if (!landmarks_.isModifiable()) {
                    landmarks_ =
                        GeneratedMessageLite.mutableCopy(landmarks_);
                  }
                  landmarks_.add(
                      input.readMessage(Landmark.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The same wrapping as the other messages: the partly filled list travels with the
              // error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Reached by falling through once the loop above stops.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy creation of one shared parser, locked on LandmarkList.class.
          if (PARSER == null) {
            synchronized (LandmarkList.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Read-only view shared by LandmarkList and its Builder.
   */
  public interface LandmarkListOrBuilder extends
      MessageLiteOrBuilder {

    java.util.List<Landmark>
    getLandmarksList();

    Landmark getLandmarks(int index);

    int getLandmarksCount();
  }

  /**
   * Protobuf type {@code Landmark}
   */
  public static final class Landmark extends
      GeneratedMessageLite<
          Landmark, Landmark.Builder> implements
      LandmarkOrBuilder {
    /**
     * A point made of two floats, fields 1 and 2, under the same rule as RectF that zero counts as
     * unset.
     */
    private Landmark() {
    }

    /**
     * With wire type 5 these give the tags 13 and 21 used in the parse loop.
     */
    public static final int X_FIELD_NUMBER = 1;
    public static final int Y_FIELD_NUMBER = 2;
    private static final Landmark DEFAULT_INSTANCE;
    private static volatile Parser<Landmark> PARSER;

    static {
      DEFAULT_INSTANCE = new Landmark();
      // The default point is (0, 0) and serializes to zero bytes.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Both default to 0F and accept any float, NaN included, without checks.
     */
    private float x_;
    private float y_;

    /**
     * Protobuf type {@code Landmark}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<Landmark, Builder> implements
        LandmarkOrBuilder {
      private Builder() {
        // Same builder scheme: copyOnWrite before each setter or clearer.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public float getX() {
        return instance.getX();
      }

      /**
       * Setting 0F has the same effect on the wire as clearX.
       */
      public Builder setX(float value) {
        copyOnWrite();
        instance.setX(value);
        return this;
      }

      public Builder clearX() {
        copyOnWrite();
        instance.clearX();
        return this;
      }

      @Override
      public float getY() {
        return instance.getY();
      }

      public Builder setY(float value) {
        copyOnWrite();
        instance.setY(value);
        return this;
      }

      public Builder clearY() {
        copyOnWrite();
        instance.clearY();
        return this;
      }
    }

    /**
     * Stores any float without validation.
     */
    private void setX(float value) {

      x_ = value;
    }

    private void clearX() {

      x_ = 0F;
    }

    private void setY(float value) {

      y_ = value;
    }

    private void clearY() {

      y_ = 0F;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Each coordinate is written only when it compares unequal to 0F. Example: x = 0 and y = 2.5
      // write only field 2, in five bytes: tag 21 and then the four little-endian bytes of 2.5F.
      if (x_ != 0F) {
        output.writeFloat(1, x_);
      }
      if (y_ != 0F) {
        output.writeFloat(2, y_);
      }
    }

    @Override
    public int getSerializedSize() {
      // Five bytes for each nonzero coordinate, so the total is 0, 5 or 10.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (x_ != 0F) {
        size += CodedOutputStream
            .computeFloatSize(1, x_);
      }
      if (y_ != 0F) {
        size += CodedOutputStream
            .computeFloatSize(2, y_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static Landmark parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Landmark parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Landmark parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Landmark parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Landmark parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Landmark parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Landmark parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Landmark parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Landmark parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Landmark parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Landmark prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Landmark getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<Landmark> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public float getX() {
      // Returns 0F both for a cleared coordinate and for one never set.
      return x_;
    }

    @Override
    public float getY() {
      return y_;
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Landmark();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze, because both fields are primitives.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Landmark other = (Landmark) arg1;
          // For a merge, a nonzero coordinate in other replaces this one. Example: (1, 2) merged
          // with (0, 9) gives (1, 9).
          x_ = visitor.visitFloat(x_ != 0F, x_,
              other.x_ != 0F, other.x_);
          y_ = visitor.visitFloat(y_ != 0F, y_,
              other.y_ != 0F, other.y_);
          if (visitor ==
              MergeFromVisitor
                  .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 13 is field 1 as a fixed32 float. The last record with this tag wins.
                case 13: {

                  x_ = input.readFloat();
                  break;
                }
                // Tag 21 is field 2: (2 << 3) | 5.
                case 21: {

                  y_ = input.readFloat();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Reached by falling through once the loop above stops, so the parse call returns the
        // default.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy creation of one shared parser, locked on Landmark.class.
          if (PARSER == null) {
            synchronized (Landmark.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Read-only view shared by Landmark and its Builder.
   */
  public interface LandmarkOrBuilder extends
      MessageLiteOrBuilder {

    float getX();

    float getY();
  }
}
