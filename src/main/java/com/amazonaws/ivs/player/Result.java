package com.amazonaws.ivs.player;

import java.util.NoSuchElementException;
import java.util.Objects;

//
// Represents a result that is either a success value or an error.
//
abstract class Result<Err, R> {
  // Creates an error result from an error.
  static <Err, R> Result<Err, R> error(Err err) {
    // Null errors are rejected here and again in Error's constructor, so run and fold never hand
    // null to onError.
    Objects.requireNonNull(err);
    return new Error<>(err);
  }

  // Create a success value
  static <Err, R> Result<Err, R> value(R val) {
    // map also goes through here, so a mapping function that returns null throws
    // NullPointerException.
    Objects.requireNonNull(val);
    return new Value<>(val);
  }

  // Create a unit type, which just means a successful result that doesn't contain any value.
  // Can be used in cases where a piece of code can throw an error, but doesn't have any
  // return value.
  static <Err> Result<Err, Unit> success() {
    // Unit carries no data and exists so a success can be a non-null value.
    return new Value<>(new Unit());
  }

  // Returns the error value in the case of an error, throws `NoSuchElementException` otherwise.
  Err getError() {
    // Only Error overrides this, so calling it on a Value throws.
    throw new NoSuchElementException();
  }

  // Returns the success value in the case of a success value, throws
  // `NoSuchElementException` otherwise.
  R getValue() {
    // Only Value overrides this, so calling it on an Error throws.
    throw new NoSuchElementException();
  }

  // Returns the success value in the case of a success value, otherwise returns `defaultValue`.
  R getOr(final R defaultValue) {
    // On a Value, fold calls the overridden getValue(); defaultValue is returned only for an
    // Error.
    return this.fold(e -> defaultValue, v -> this.getValue());
  }

  // Returns whether the result is an error.
  abstract boolean isError();

  // Returns whether the result is a success value.
  abstract boolean isOk();

  // Calls `onError` in case of error and `onValue` in case of success.
  abstract void run(Consumer<Err> onError, Consumer<R> onValue);

  // Performs a monadic function `f` that happens on success.
  abstract <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> f);

  // Returns the result of `onError` on error and `onValue` in case of success.
  abstract <U> U fold(Function<Err, U> onError, Function<R, U> onValue);

  // Executes an action `action` if the result was successful.
  abstract Result<Err, R> ifOk(Consumer<R> action);

  // Maps a function `f` in case of success.
  abstract <U> Result<Err, U> map(Function<R, U> f);

  // Executes an action `action` if the result was an error.
  abstract Result<Err, R> ifError(Consumer<Err> action);

  // Represents an error value.
  static class Error<Err, R> extends Result<Err, R> {
    private final Err error;

    Error(Err v) {
      Objects.requireNonNull(v);
      this.error = v;
    }

    @Override
    Err getError() {
      return this.error;
    }

    @Override
    void run(Consumer<Err> onError, Consumer<R> onValue) {
      onError.accept(this.error);
    }

    @Override
    <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> f) {
      // A new Error is built because the value type changes from R to U; the same error object is
      // passed on.
      return Result.error(this.error);
    }

    @Override
    <U> U fold(Function<Err, U> onError, Function<R, U> onValue) {
      return onError.apply(this.error);
    }

    @Override
    Result<Err, R> ifOk(Consumer<R> action) {
      return this;
    }

    @Override
    <U> Result<Err, U> map(Function<R, U> f) {
      return Result.error(this.error);
    }

    @Override
    Result<Err, R> ifError(Consumer<Err> action) {
      // Returns itself so ifOk and ifError calls can be chained in any order.
      action.accept(this.error);
      return this;
    }

    @Override
    boolean isError() {
      return true;
    }

    @Override
    boolean isOk() {
      return false;
    }
  }

  // Represents a success value.
  static final class Value<Err, R> extends Result<Err, R> {
    private final R value;

    Value(R value) {
      Objects.requireNonNull(value);
      this.value = value;
    }

    @Override
    R getValue() {
      return this.value;
    }

    @Override
    void run(Consumer<Err> onError, Consumer<R> onValue) {
      onValue.accept(this.value);
    }

    @Override
    <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> f) {
      // f's result is returned as is, so a success can turn into an error here.
      return f.apply(this.value);
    }

    @Override
    <U> U fold(Function<Err, U> onError, Function<R, U> onValue) {
      return onValue.apply(this.value);
    }

    @Override
    Result<Err, R> ifOk(Consumer<R> action) {
      action.accept(this.value);
      return this;
    }

    @Override
    <U> Result<Err, U> map(Function<R, U> f) {
      // If f returns null, Result.value throws NullPointerException.
      return Result.value(f.apply(this.value));
    }

    @Override
    Result<Err, R> ifError(Consumer<Err> action) {
      return this;
    }

    @Override
    boolean isError() {
      return false;
    }

    @Override
    boolean isOk() {
      return true;
    }
  }

  //
  // Unit type. See `Result.success()`.
  //
  static final class Unit {}
}
