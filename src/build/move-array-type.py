#!/usr/bin/env python3
"""Moves the array resources of an aapt-built package from type id 0x0d to 0x01.

The committed R classes give arrays the type id 0x01 and attrs 0x02, but Debian's aapt (v1)
insists that type 0x01 be attr. res/values/public.xml therefore pins the arrays to the unused
type 0x0d, and this step renumbers them in resources.arsc and in every compiled XML file:
the two names in the type string pool swap places, the array type chunks take id 0x01, and
each reference 0x7f0dNNNN becomes 0x7f01NNNN.

usage: move-array-type.py resources.ap_
"""
import struct
import sys
import zipfile

FROM, TO = 0x0d, 0x01


def move_refs(data):
    data = bytearray(data)
    for i in range(0, len(data) - 3, 4):
        word = struct.unpack_from('<I', data, i)[0]
        if word >> 16 == 0x7f00 | FROM:
            struct.pack_into('<I', data, i, (0x7f00 | TO) << 16 | (word & 0xffff))
    return data


def move_arsc(data):
    data = move_refs(data)
    header_size = struct.unpack_from('<H', data, 2)[0]
    pkg = header_size
    while pkg < len(data):
        chunk_type, pkg_header_size, pkg_size = struct.unpack_from('<HHI', data, pkg)
        if chunk_type == 0x0200:
            type_strings = pkg + struct.unpack_from('<I', data, pkg + 268)[0]
            string_header_size = struct.unpack_from('<H', data, type_strings + 2)[0]
            offsets = type_strings + string_header_size
            a, b = offsets + 4 * (TO - 1), offsets + 4 * (FROM - 1)
            first, second = data[a:a + 4], data[b:b + 4]
            data[a:a + 4], data[b:b + 4] = second, first
            chunk = pkg + pkg_header_size
            while chunk < pkg + pkg_size:
                c_type, _, c_size = struct.unpack_from('<HHI', data, chunk)
                if c_type in (0x0201, 0x0202) and data[chunk + 8] == FROM:
                    data[chunk + 8] = TO
                chunk += c_size
        pkg += pkg_size
    return data


def main(path):
    with zipfile.ZipFile(path) as zin:
        entries = [(info, zin.read(info.filename)) for info in zin.infolist()]
    with zipfile.ZipFile(path, 'w') as zout:
        for info, data in entries:
            if info.filename == 'resources.arsc':
                data = move_arsc(data)
            elif info.filename.endswith('.xml'):
                data = move_refs(data)
            zout.writestr(info, bytes(data))


if __name__ == '__main__':
    main(sys.argv[1])
