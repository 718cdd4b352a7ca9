#!/usr/bin/perl
# Rewrite an unpacked AAR's res/ (compiled for AAPT2) so that Debian's aapt (AAPT1, Android 10) accepts it.
# Usage: aapt1-compat.pl <res dir>      (perl-base is in every Debian install)
use strict; use warnings; use File::Find; use File::Path qw(remove_tree);
my $res = shift or die "usage: $0 <res dir>\n";
# 1. folders for API 30+ (values-v31, color-v31, ...) need attributes Android 10 lacks: drop them
opendir(my $dh, $res) or die "$res: $!";
for my $d (readdir $dh) { remove_tree("$res/$d") if $d =~ /-v(\d+)(?:-|$)/ && $1 >= 30; }
closedir $dh;
my @files; find(sub { push @files, $File::Find::name if /\.xml$/ }, $res);
sub slurp { local $/; open(my $f, '<', $_[0]) or die "$_[0]: $!"; my $s = <$f>; close $f; $s }
sub spit { open(my $f, '>', $_[0]) or die "$_[0]: $!"; print $f $_[1]; close $f }
# 2. <macro name="x">value</macro> (AAPT2 only): collect, delete, and inline every @macro/x
my %macro;
for my $f (grep { m{/values[^/]*/[^/]+$} } @files) {
  my $s = slurp($f);
  next unless $s =~ /<macro\b/;
  while ($s =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs) { $macro{$1} = $2; }
  $s =~ s/[ \t]*<macro\s+name="[^"]+"\s*>.*?<\/macro>\s*\n?//gs;
  spit($f, $s);
}
for my $f (@files) {
  my $s = slurp($f); my $o = $s;
  if (%macro) { for (1..5) { last unless $s =~ s/\@macro\/([A-Za-z0-9_.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge; } }
  if ($f =~ m{/values[^/]*/[^/]+$}) {
    $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;            # <id> tag -> <item type="id">
    $s =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;  # no format on framework attrs
    $s =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
    # a fraction in <dimen> (AAPT2 allows it): say it is a fraction-format dimen item
    $s =~ s{<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
    # android:lStar is API 31: keep the styleable index (R.styleable.X_android_lStar) via a local attr
    $s =~ s{<attr\s+name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
  } else {
    $s =~ s{"\@id/}{"\@+id/}g;                # aapt1 does not resolve forward @id/ references
    $s =~ s{\s+android:lStar="[^"]*"}{}g;
  }
  spit($f, $s) if $s ne $o;
}
